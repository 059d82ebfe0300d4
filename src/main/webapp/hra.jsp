<%@page contentType="text/html" pageEncoding="UTF-8"%>
<%@taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@taglib prefix="m" uri="/WEB-INF/tlds/mujtag.tld"%>
<jsp:useBean id="hra" class="bean.Counter" scope="session"/>
<!DOCTYPE html>
<html>
    <head>
        <meta charset="UTF-8">
        <title>Hra s kostkami</title>
    </head>
    <body>
        <h1>Hrac: <c:out value="${hra.jmeno}"/></h1>
        <p>Celkove skore: ${hra.celkemSkoreDb}</p>
        <p>Skore za hru: ${hra.skoreZaHru}</p>
        <p>Skore posledniho hodu: ${hra.skorePosledniHod}</p>
        <p>Nejlepsi hod: ${hra.nejSkoreZaHru}</p>
        <p>Odehrano kol: ${hra.odehranychKol} z ${hra.maxKol}</p>
        <c:choose>
            <c:when test="${hra.odehranychKol < hra.maxKol}">
                <form action="Hra_Control" method="post">
                    <p>Tip 1: <input type="text" name="tip1" value="${hra.tip1}"> ${hra.chyba1}</p>
                    <p>Tip 2: <input type="text" name="tip2" value="${hra.tip2}"> ${hra.chyba2}</p>
                    <p>Tip 3: <input type="text" name="tip3" value="${hra.tip3}"> ${hra.chyba3}</p>
                    <input type="submit" name="submit" value="Hodit">
                </form>
            </c:when>
            <c:otherwise>
                <p>Konec hry</p>
            </c:otherwise>
        </c:choose>
        <form action="Hra_Control" method="post">
            <input type="submit" name="reset" value="Nova hra">
            <input type="submit" name="logout" value="Odhlasit">
        </form>
        <h2>Historie</h2>
        <table>
            <tr><th>Kostka 1</th><th>Kostka 2</th><th>Kostka 3</th><th>Tip 1</th><th>Tip 2</th><th>Tip 3</th><th>Skore</th></tr>
            <% for (bean.SeznamUzel uzel = hra.getHistorie().vratPrvni(); uzel != null; uzel = uzel.getDalsi()) { %>
            <tr class="hod"><% for (String polozka : uzel.getHodnota()) { %><td><%= polozka %></td><% } %></tr>
            <% } %>
        </table>
        <h2>Nejlepsi hraci</h2>
        <m:nejlepsi/>
    </body>
</html>
