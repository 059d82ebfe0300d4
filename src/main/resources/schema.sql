-- The table of players that du2.Control, du2.Hra_Control and tag.MujTagHandler use.
-- jmeno compares case- and space-sensitively, as Control compares names with equals.
CREATE TABLE IF NOT EXISTS uzivatel (
    jmeno VARCHAR(100) CHARACTER SET utf8mb4 COLLATE utf8mb4_nopad_bin NOT NULL PRIMARY KEY,
    email VARCHAR(100),
    skore INT NOT NULL DEFAULT 0
);
