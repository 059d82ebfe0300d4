package du2;

import bean.Counter;
import bean.Seznam;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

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
 * Servlet for the login form. Fields carry values between the helpers within one call: getInput
 * sets inputName, and getNames sets nalezeno and skoreDB, which processRequest then reads. So that
 * concurrent logins do not overwrite each other's values, processRequest is synchronized.
 */
public class Control extends HttpServlet {

    private Connection spojeni;
    private int skoreDB = 0;
    private String inputName;
    private String userDB ;
    private boolean nalezeno = false;

    /**
     * Processes requests for both HTTP <code>GET</code> and <code>POST</code>
     * methods.
     * @param request servlet request
     * @param response servlet response
     * @throws ServletException if a servlet-specific error occurs
     * @throws IOException if an I/O error occurs
     */
    protected synchronized void processRequest(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        
        response.setContentType("text/html;charset=UTF-8");
        // This call already stores inputName as a side effect, so the same value is there before
        // the check below.
        System.out.println(this.getInput(request));
        if ((request.getParameter("submit") != null)) {//zkontroluje odeslaný formulář
            if (this.getInput(request)) {            
                // Sets nalezeno. It sets skoreDB only when a matching row is found.
                this.getNames(inputName);//dotaz do DB, jestli uživatel už existuje nebo je nový
                if (nalezeno == false) {//zkontroluje jestli jsme tomuto uživateli naše kouzelnou hru ještě neposkytnuli
                    this.addUserDb();
                    // skoreDB would otherwise keep the value left from an earlier request, so a
                    // new user starts at 0.
                    skoreDB = 0;
                }
                
                //naplneni session
                HttpSession session = request.getSession();
                session.setAttribute("name", inputName);
                // Stored as a String by concatenating with "", not as an Integer.
                session.setAttribute("skore", skoreDB + "");
                //naplneni pocitadla
                Counter hra = (Counter)session.getAttribute("hra");
                // Each login starts a fresh game: zero rounds, an empty history, a game score of 0,
                // and the total taken from the DB.
                hra.setOdehranychKol(0);
                hra.setHistorie(new Seznam());
                hra.setSkoreZaHru(0);
                hra.setJmeno(inputName);
                hra.setCelkemSkoreDb(skoreDB);
                
                RequestDispatcher dispatcher = getServletContext().getRequestDispatcher("/hra.jsp"); //presmeruj uzivatele do herniho rozhrani
                // If no dispatcher is found, nothing is forwarded and the response body stays
                // empty.
                if (null != dispatcher) {
                    dispatcher.forward(request, response);
                }
            } else {
                HttpSession session = request.getSession();
                // Read by index.jsp after the forward, so the form shows why the login was
                // refused.
                session.setAttribute("err", "Spatne udaje");
                RequestDispatcher dispatcher = getServletContext().getRequestDispatcher("/index.jsp");
                if (null != dispatcher) {
                    dispatcher.forward(request, response);
                }
            }
        }
    }

    /**
     * Načte data ze vstupního formuláře
     * @param request
     */
    public boolean getInput(HttpServletRequest request) {
        // Without a "submit" parameter the result is always false and inputName is left unchanged.
        if ((request.getParameter("submit") != null)) {//zkontroluje odeslaný formulář
            // A name of only whitespace is refused, but the untrimmed value is what gets stored.
            // The form must send "name", because a missing parameter makes getParameter return
            // null here.
            if(!request.getParameter("name").trim().isEmpty()) { // jméno je vyplněné, uloží se
                inputName = request.getParameter("name");
                return true;
            } else {
                return false;
            }
        }
        return false;
    }
    
    /**
    * Vypíše vnitřní výjimky.
    * @param ex
    */
     public static void sqlException(SQLException ex) {
        System.err.println("SQL EXCEPTIONS CHAIN: ");
        Control.sqlException(ex, "");
        System.err.println("--------------------------------------");
    }
    
    /**
     * Walks getNextException until it reaches null, adding one "-" per level. For example, the
     * third exception is prefixed "--> ".
     */
    private static void sqlException(SQLException ex, String odsazeni) {
        if (ex != null) {
            System.err.println(odsazeni + "> SQLException: " + ex.getMessage());
            System.err.println(odsazeni + "> SQLState: " + ex.getSQLState());
            System.err.println(odsazeni + "> VendorError: " + ex.getErrorCode());
            Control.sqlException(ex.getNextException(), odsazeni + "-");
        }
    }   
    
     /**
     * Získá jméno a skóre uživatele dle daného jména
     * @param jmeno
     */  
    public void  getNames(String jmeno) {//zjisti, jestli uzivatel uz existuje nebo je novy
        Statement dotaz = null;
        ResultSet rs = null;
        nalezeno = false;
        try {
            dotaz = spojeni.createStatement();
            rs = dotaz.executeQuery("SELECT jmeno, skore FROM uzivatel");
            while (nalezeno == false && rs.next()) {
                String jmenoDB = rs.getString("jmeno");
                if (jmenoDB.equals(jmeno)) {
                    userDB = jmenoDB;
                    skoreDB =  rs.getInt("skore");
                    nalezeno = true;
                }
            }
        } catch (SQLException ex) {
            Control.sqlException(ex);
        } finally {
            try {
                if (dotaz != null) {
                    dotaz.close();
                }
                if (rs != null) {
                    rs.close();
                }
            } catch (SQLException sqlEx) {
                Control.sqlException(sqlEx);
            }
        }
    }
    
    /**
     * Vloži do DB
     */  
    public void addUserDb() {
        PreparedStatement dotaz = null;
        try {
            dotaz = spojeni.prepareStatement("INSERT INTO uzivatel (jmeno, email, skore) VALUES (?,\" nic\", \'0\')"); // prida uzivatele do db
            dotaz.setString(1, inputName);
            dotaz.executeUpdate();
        } catch (SQLException ex) {
            Control.sqlException(ex);
        } finally {
            try {
                if (dotaz != null) {
                    dotaz.close();
                }
            } catch (SQLException sqlEx) {
                Control.sqlException(sqlEx);
            }
        }      
    }

    @Override
    public void init() {
        try {
            Context c = new InitialContext();
            // The JNDI name must match the DataSource resource configured for the application.
            DataSource ds =  (DataSource) c.lookup("java:comp/env/jdbc/tw2"); // pripojeni systemove DB
            spojeni = ds.getConnection();
        } catch (NamingException ex) {
            ex.printStackTrace();
        } catch (SQLException sqlEx) {
            Control.sqlException(sqlEx);
        }
    }

    @Override
    public void destroy() {
        try {
            if (spojeni != null) {
                spojeni.close();
            }
        } catch (SQLException sqlEx) {
            Control.sqlException(sqlEx);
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
