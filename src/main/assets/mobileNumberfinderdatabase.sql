-- Source of the database "mobileNumberfinderdatabase" (built by DbManager.createDataBase()).
-- One statement per line, each ending with ';'. Lines starting with "--" are skipped.
-- mobileNumberfinder: number prefix (4 digits in India, 3 for the USA, Canada and Pakistan),
-- operator, state or circle, icon index (position in the apps' 25-entry icon arrays:
-- 0 invalid, 1 aircel, 2 airtel, 4 bsnlgsm, 6 mtnldolphin, 8 idea, 22 vodafone), lat, lang.
CREATE TABLE mobileNumberfinder(mobilenumber INTEGER PRIMARY KEY, operatorname TEXT, statename TEXT, iconval INTEGER, lat TEXT, lang TEXT);
CREATE TABLE stdcodes(city TEXT, stdcode INTEGER);
CREATE TABLE isdcodes(country TEXT, isdcode INTEGER);
INSERT INTO mobileNumberfinder VALUES(9810, 'Airtel', 'Delhi', 2, '28.6139', '77.2090');
INSERT INTO mobileNumberfinder VALUES(9868, 'MTNL', 'Delhi', 6, '28.6139', '77.2090');
INSERT INTO mobileNumberfinder VALUES(9820, 'Vodafone', 'Mumbai', 22, '19.0760', '72.8777');
INSERT INTO mobileNumberfinder VALUES(9869, 'MTNL', 'Mumbai', 6, '19.0760', '72.8777');
INSERT INTO mobileNumberfinder VALUES(9822, 'Idea', 'Maharashtra', 8, '18.5204', '73.8567');
INSERT INTO mobileNumberfinder VALUES(9830, 'Vodafone', 'Kolkata', 22, '22.5726', '88.3639');
INSERT INTO mobileNumberfinder VALUES(9840, 'Airtel', 'Chennai', 2, '13.0827', '80.2707');
INSERT INTO mobileNumberfinder VALUES(9841, 'Aircel', 'Chennai', 1, '13.0827', '80.2707');
INSERT INTO mobileNumberfinder VALUES(9845, 'Airtel', 'Karnataka', 2, '12.9716', '77.5946');
INSERT INTO mobileNumberfinder VALUES(9848, 'Idea', 'Andhra Pradesh', 8, '17.3850', '78.4867');
INSERT INTO mobileNumberfinder VALUES(9447, 'BSNL', 'Kerala', 4, '8.5241', '76.9366');
INSERT INTO mobileNumberfinder VALUES(212, 'Unknown', 'New York', 0, '40.7128', '-74.0060');
INSERT INTO mobileNumberfinder VALUES(213, 'Unknown', 'California', 0, '34.0522', '-118.2437');
INSERT INTO mobileNumberfinder VALUES(312, 'Unknown', 'Illinois', 0, '41.8781', '-87.6298');
INSERT INTO mobileNumberfinder VALUES(415, 'Unknown', 'California', 0, '37.7749', '-122.4194');
INSERT INTO mobileNumberfinder VALUES(416, 'Unknown', 'Ontario', 0, '43.6532', '-79.3832');
INSERT INTO mobileNumberfinder VALUES(514, 'Unknown', 'Quebec', 0, '45.5017', '-73.5673');
INSERT INTO mobileNumberfinder VALUES(604, 'Unknown', 'British Columbia', 0, '49.2827', '-123.1207');
INSERT INTO mobileNumberfinder VALUES(300, 'Mobilink', 'Pakistan', 0, '33.6844', '73.0479');
INSERT INTO mobileNumberfinder VALUES(311, 'Zong', 'Pakistan', 0, '33.6844', '73.0479');
INSERT INTO mobileNumberfinder VALUES(333, 'Ufone', 'Pakistan', 0, '33.6844', '73.0479');
INSERT INTO mobileNumberfinder VALUES(344, 'Telenor', 'Pakistan', 0, '33.6844', '73.0479');
INSERT INTO stdcodes VALUES('Delhi', 11);
INSERT INTO stdcodes VALUES('Mumbai', 22);
INSERT INTO stdcodes VALUES('Kolkata', 33);
INSERT INTO stdcodes VALUES('Chennai', 44);
INSERT INTO stdcodes VALUES('Bengaluru', 80);
INSERT INTO stdcodes VALUES('Hyderabad', 40);
INSERT INTO stdcodes VALUES('Pune', 20);
INSERT INTO stdcodes VALUES('Ahmedabad', 79);
INSERT INTO stdcodes VALUES('Jaipur', 141);
INSERT INTO isdcodes VALUES('India', 91);
INSERT INTO isdcodes VALUES('Pakistan', 92);
INSERT INTO isdcodes VALUES('United States', 1);
INSERT INTO isdcodes VALUES('Canada', 1);
INSERT INTO isdcodes VALUES('United Kingdom', 44);
INSERT INTO isdcodes VALUES('Australia', 61);
INSERT INTO isdcodes VALUES('Germany', 49);
INSERT INTO isdcodes VALUES('United Arab Emirates', 971);
INSERT INTO isdcodes VALUES('Bangladesh', 880);
INSERT INTO isdcodes VALUES('Nepal', 977);
