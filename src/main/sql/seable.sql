-- The local database that the app ships as the asset "seable" (login/SplashActivity copies it to the
-- database path on first start). Tables and columns as the beans' @Table/@Column give them.
-- Rebuild: rm -f src/main/assets/seable && sqlite3 src/main/assets/seable < src/main/sql/seable.sql
CREATE TABLE "C_CITY" (CITY_ID TEXT PRIMARY KEY, PROVINCE_ID TEXT, CITY_NAME TEXT, PY_CODE TEXT, SEQ_NO TEXT,
  LONGITUDE REAL, LATITUDE REAL, TEL_CODE TEXT, C_CITY_NAME TEXT, C_PY_CODE TEXT, OPEN_FLAG TEXT);
INSERT INTO "C_CITY" VALUES ('110100', '110000', '北京', 'beijing', '3', 116.407526, 39.90403, '010', '北京市', 'BJ', '0');
INSERT INTO "C_CITY" VALUES ('310100', '310000', '上海', 'shanghai', '2', 121.473701, 31.230416, '021', '上海市', 'SH', '1');
INSERT INTO "C_CITY" VALUES ('330100', '330000', '杭州', 'hangzhou', '1', 120.15507, 30.274085, '0571', '杭州市', 'HZ', '1');

CREATE TABLE "brand" (BRAND_ID TEXT PRIMARY KEY, LOGO TEXT, NAME TEXT, VER_NO REAL, LETTER TEXT);
INSERT INTO "brand" VALUES ('B01', '', '大众', 1.0, 'D');
INSERT INTO "brand" VALUES ('B02', '', '丰田', 1.0, 'F');

CREATE TABLE "series" (SERIES_ID TEXT PRIMARY KEY, BRAND_ID TEXT, NAME TEXT, VER_NO REAL);
INSERT INTO "series" VALUES ('S01', 'B01', '朗逸', 1.0);
INSERT INTO "series" VALUES ('S02', 'B01', '途观', 1.0);
INSERT INTO "series" VALUES ('S03', 'B02', '卡罗拉', 1.0);

CREATE TABLE "kind" (KIND_ID TEXT PRIMARY KEY, SERIES_ID TEXT, NAME TEXT, VER_NO REAL);
INSERT INTO "kind" VALUES ('K01', 'S01', '2023款 1.5L 自动', 1.0);
INSERT INTO "kind" VALUES ('K02', 'S02', '2022款 330TSI', 1.0);
INSERT INTO "kind" VALUES ('K03', 'S03', '2023款 1.2T', 1.0);
