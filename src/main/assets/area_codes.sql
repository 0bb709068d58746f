-- The area database of area_codes.Databasehelper: area names and their trunk/area codes, by ISO country.
CREATE TABLE area (name TEXT, phonecode TEXT, countrylocale TEXT);
INSERT INTO area VALUES ('Delhi', '11', 'IN');
INSERT INTO area VALUES ('Mumbai', '22', 'IN');
INSERT INTO area VALUES ('Kolkata', '33', 'IN');
INSERT INTO area VALUES ('Chennai', '44', 'IN');
INSERT INTO area VALUES ('Bengaluru', '80', 'IN');
INSERT INTO area VALUES ('New York', '212', 'US');
INSERT INTO area VALUES ('San Francisco', '415', 'US');
INSERT INTO area VALUES ('Los Angeles', '213', 'US');
INSERT INTO area VALUES ('Chicago', '312', 'US');
INSERT INTO area VALUES ('Karachi', '21', 'PK');
INSERT INTO area VALUES ('Lahore', '42', 'PK');
INSERT INTO area VALUES ('Islamabad', '51', 'PK');
