<%@page contentType="text/html" pageEncoding="UTF-8"%>
<jsp:useBean id="hra" class="bean.Counter" scope="session"/>
<!DOCTYPE html>
<html>
    <head>
        <meta charset="UTF-8">
        <title>Hra s kostkami</title>
    </head>
    <body>
        <h1>Prihlaseni</h1>
        <form action="Control" method="post">
            Jmeno: <input type="text" name="name">
            <input type="submit" name="submit" value="Hrat">
        </form>
        <p>${sessionScope.err}</p>
    </body>
</html>
