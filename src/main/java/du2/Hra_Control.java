package du2;

import bean.Counter;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.sql.DataSource;

/**
 * Handles the game page. The submit, logout and reset parameters are each checked on their own, in
 * that order.
 */
public class Hra_Control extends HttpServlet {
    private Connection spojeni;
    
    /**
     * Processes requests for both HTTP <code>GET</code> and <code>POST</code>
     * methods.
     * @param request servlet request
     * @param response servlet response
     * @throws ServletException if a servlet-specific error occurs
     * @throws IOException if an I/O error occurs
     */
    protected void processRequest(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        response.setContentType("text/html;charset=UTF-8");
        PrintWriter out = response.getWriter();
          
        if (request.getParameter("submit") != null) {
            String[] poleVstupnichDat = new String[3];
            poleVstupnichDat[0] = request.getParameter("tip1");
            poleVstupnichDat[1] = request.getParameter("tip2");
            poleVstupnichDat[2] = request.getParameter("tip3");

            HttpSession session = request.getSession();
            Counter hra = (Counter) (session.getAttribute("hra"));
            // Errors from the previous round are cleared before the new input is checked.
            hra.resetChyby();
            // A round is counted, drawn and evaluated only while fewer than maxKol rounds are played
            // and the input check passes. Otherwise none of these change.
            if (hra.getOdehranychKol() < hra.getMaxKol() && hra.kontrolaVstupu(poleVstupnichDat)) {// kontrola vstupu
                System.out.println("Vstup ok");
                
                // A count of -1 goes straight to 1, not to 0.
                if (hra.getOdehranychKol() == -1) {// je-li odehráno kol -1, nastavíme ho na 1;
                    hra.setOdehranychKol(1);
                } else {
                    hra.setOdehranychKol(hra.getOdehranychKol() + 1);// jinak provedeme pouze inkrementaci odehraných kol
                }

                System.out.println("Kolo navic");
                hra.tahni();// vygenerování tahu
                hra.vyhodnot();// vyhodnocení tahu
            }
            
           // Forwards to hra.jsp whether or not the input was accepted.
           RequestDispatcher dispatcher = getServletContext().getRequestDispatcher("/hra.jsp"); //přesměrování uživatele na hlavní stránku pro hraní
            if (null != dispatcher) {
                dispatcher.forward(request, response);
            }
        }
        
        if (request.getParameter("logout") != null) {
            HttpSession session = request.getSession();
            // Must come before invalidate. zapisSkore reads the Counter from the session, and
            // getAttribute on an invalidated session throws IllegalStateException.
            this.zapisSkore(session);// před odhlášením se skóre zapíše do DB
            session.invalidate();
            RequestDispatcher dispatcher = getServletContext().getRequestDispatcher("/index.jsp");
            if (null != dispatcher) {
                dispatcher.forward(request, response);
            }
        }
        
        // Starts a new game for the same user. The score from the current game carries over only
        // if exactly 10 rounds were played.
        if (request.getParameter("reset") != null) {// znovuspuštění
            HttpSession session = request.getSession();
            Counter hra = (Counter) (session.getAttribute("hra"));
            int celkemSkoreDb;
            int skoreZaHru;
            int odehranychKol;
            int kZapisu;

            String jmeno = hra.getJmeno();
            celkemSkoreDb = hra.getCelkemSkoreDb();
            skoreZaHru = hra.getSkoreZaHru();
            odehranychKol = hra.getOdehranychKol();

            // Example: a DB total of 40 and a game score of 7. After 10 rounds the DB gets 47 and
            // the new game starts at 47. After 9 rounds the new game starts at 40 and the 7 is not
            // written.
            kZapisu = celkemSkoreDb;

            if (odehranychKol == hra.getMaxKol()) {
                this.zapisSkore(session);// zapíše výsledné skóre do DB
                kZapisu = kZapisu + skoreZaHru;
            }
            
            // The game is replaced as a whole and read back, so only the name and the total
            // survive from the old game.
            session.setAttribute("hra", new Counter());// nahradí hru v session novou
            Counter novaHra = (Counter) session.getAttribute("hra");
            
            novaHra.setJmeno(jmeno);
            novaHra.setCelkemSkoreDb(kZapisu);
            
            RequestDispatcher dispatcher = getServletContext().getRequestDispatcher("/hra.jsp");
            if (null != dispatcher) {
                dispatcher.forward(request, response);
            }
        }
        out.close();
    }
    
     /**
     * Updatuje skóre jednoho uživatele
     * @param session
     */
    public void zapisSkore(HttpSession session) {
        PreparedStatement dotaz = null;
        try {
            // Example: a total of 40 and a game score of 7 give 47.
            int skore = ((Counter) (session.getAttribute("hra"))).getCelkemSkoreDb() + ((Counter) (session.getAttribute("hra"))).getSkoreZaHru();
            dotaz = spojeni.prepareStatement("UPDATE uzivatel SET skore=? WHERE jmeno=?");
            // The score is bound as a String, not as an int.
            dotaz.setString(1, String.valueOf(skore));
            dotaz.setString(2, ((Counter) (session.getAttribute("hra"))).getJmeno());
            dotaz.executeUpdate();
        } catch (SQLException ex) {
            Hra_Control.sqlException(ex);
        } finally {
            try {
                if (dotaz != null) {
                    dotaz.close();
                }
            } catch (SQLException sqlEx) {
                sqlException(sqlEx);
            }
        }
    }

    /**
    * Vypíše vnitřní výjimky.
    * @param ex
    */
    public static void sqlException(SQLException ex) {
       System.err.println("SQL EXCEPTIONS CHAIN: ");
       Hra_Control.sqlException(ex, "");
       System.err.println("--------------------------------------");
    }

   /**
    * Walks getNextException until it reaches null, adding one "-" per level of depth.
    */
   private static void sqlException(SQLException ex, String odsazeni) {
       if (ex != null) {
           System.err.println(odsazeni + "> SQLException: " + ex.getMessage());
           System.err.println(odsazeni + "> SQLState: " + ex.getSQLState());
           System.err.println(odsazeni + "> VendorError: " + ex.getErrorCode());
           Hra_Control.sqlException(ex.getNextException(), odsazeni + "-");
       }
   } 
    
    @Override
    public void init() {
        // One connection per servlet instance, kept until destroy. On failure it is only logged
        // and spojeni stays null.
        try {
            Context c = new InitialContext();
            DataSource ds =  (DataSource) c.lookup("java:comp/env/jdbc/tw2"); // pripojeni systemove DB
            spojeni = ds.getConnection();
        } catch (NamingException ex) {
            ex.printStackTrace();
        } catch (SQLException sqlEx) {
            sqlException(sqlEx);
        }
    }
    
    @Override
    public void destroy() {
        try {
            if (spojeni != null) {
                spojeni.close();
            }
        } catch (SQLException sqlEx) {
            sqlException(sqlEx);
        }
    }

// <editor-fold defaultstate="collapsed" desc="HttpServlet methods. Click on the + sign on the left to edit the code.">
    /**
     * Handles the HTTP <code>GET</code> method.
     * @param request servlet request
     * @param response servlet response
     * @throws ServletException if a servlet-specific error occurs
     * @throws IOException if an I/O error occurs
     */
    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        processRequest(request, response);
    }

    /**
     * Handles the HTTP <code>POST</code> method.
     * @param request servlet request
     * @param response servlet response
     * @throws ServletException if a servlet-specific error occurs
     * @throws IOException if an I/O error occurs
     */
    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        processRequest(request, response);
    }

    /**
     * Returns a short description of the servlet.
     * @return a String containing servlet description
     */
    @Override
    public String getServletInfo() {
        return "Short description";
    }// </editor-fold>

}
