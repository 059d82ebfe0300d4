/*
 * Lists the highest-scoring players from the uzivatel table as a JSP simple tag. doTag opens a
 * connection through a JNDI DataSource, getTop runs the query and writes one div per row, and
 * destroy then closes the connection. After each row getTop also renders the tag body, if the tag
 * has one. Names are HTML-escaped before output, and scores are written as ints.
 */
package tag;

import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.JspFragment;
import javax.servlet.jsp.tagext.SimpleTagSupport;
import javax.sql.DataSource;

public class MujTagHandler extends SimpleTagSupport {
    private int pocet;
    /**
     * Opened by init and closed by destroy within a single doTag call. It stays null if the lookup
     * or getConnection fails, which is what doTag checks.
     */
    private Connection spojeni;
    private PageContext pageContext;

    @Override
    public void doTag() throws JspException, IOException {
        JspWriter out = getJspContext().getOut();
        // The order matters: getTop needs the connection that init opens, and destroy closes it
        // before the tag returns, also when getTop throws. Without a connection nothing is listed.
        this.init();
        if (spojeni != null) {
            try {
                this.getTop(out);
            } finally {
                this.destroy();
            }
        }
    }
   
    public int getPocet() {
        return pocet;
    }

    public void setPocet(int pocet) {
        this.pocet = pocet;
    }
    
    /**
     * Looks up the DataSource under java:comp/env/jdbc/tw2 and takes one connection from it.
     * Failures are printed rather than thrown, so spojeni is left unset.
     */
    public void init() {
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
    
    
    /**
     * doTag calls this only when spojeni is non-null, so no null check is made here.
     */
    public void destroy() {
        try {
            spojeni.close();
        } catch (SQLException sqlEx) {
            sqlException(sqlEx);
        }
    }
    
    /**
     * Vypíše vnitřní výjimky.     
     * @param ex
     */
    public static void sqlException(SQLException ex) {
        // Prints a header, then every exception in the getNextException chain, then a separator
        // line.
        System.err.println("SQL EXCEPTIONS CHAIN: ");
        MujTagHandler.sqlException(ex, "");
        System.err.println("--------------------------------------");
    }
    private static void sqlException(SQLException ex, String odsazeni) {
        // Each step down the chain adds one more "-" to the prefix, so the first exception prints
        // "> SQLException", the next "-> SQLException", and so on. Recursion ends when
        // getNextException returns null.
        if (ex != null) {
            System.err.println(odsazeni + "> SQLException: " + ex.getMessage());
            System.err.println(odsazeni + "> SQLState: " + ex.getSQLState());
            System.err.println(odsazeni + "> VendorError: " + ex.getErrorCode());
            MujTagHandler.sqlException(ex.getNextException(), odsazeni + "-");
        }
    }
    
     /**
     * Vypíše hracích 5 nejlepších hráčů dle skóre
     * @param out
     */
    public void getTop(JspWriter out) throws IOException, JspException {
        Statement dotaz = null;
        ResultSet rs = null;
        boolean nalezeno = false;
        try{
           // Null when the tag is used without content; then only the rows are written.
           JspFragment body = this.getJspBody();
            dotaz = spojeni.createStatement();
            // LIMIT 0,5 returns at most five rows, highest skore first, and fewer if the table
            // holds fewer users.
            rs = dotaz.executeQuery("SELECT jmeno, skore FROM uzivatel ORDER BY skore DESC LIMIT 0,5;");
            
            while (nalezeno == false && rs.next()) {
                // The name is escaped because it is text stored from the login form. The score is
                // an int and needs no escaping.
                out.println("<div>" + escapeHtml(rs.getString("jmeno")) + "\t|\t" + rs.getInt("skore") + "</div>");
                if (body != null) {
                    body.invoke(out);
                }
            }
        } catch (SQLException ex) {
            MujTagHandler.sqlException(ex);
        } finally {
            try {
                // Any exception from closing, including one from a null rs after a failed query,
                // is printed rather than thrown.
                dotaz.close();
                rs.close();
            } catch (Exception s) {
                System.out.println(s.toString());
            }
        }
    }

    /**
     * Replaces the five HTML-special characters one at a time, so nothing is escaped twice. For
     * example, "a<b" becomes "a&lt;b". A null input returns null.
     */
    private static String escapeHtml(String text) {
        if (text == null) {
            return null;
        }
        // The builder starts at the input length and grows as escaped characters add more text.
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            switch (ch) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(ch);
            }
        }
        return sb.toString();
    }
}
