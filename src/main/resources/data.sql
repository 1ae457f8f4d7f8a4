-- the users of the sign-in stand-in and the menus that the log queries join
INSERT INTO USR (TEN_ID, USR_ID, USR_NM) VALUES ('T1', 'admin', 'Administrator');
INSERT INTO USR (TEN_ID, USR_ID, USR_NM) VALUES ('T1', 'user', 'User');

INSERT INTO MENU (TEN_ID, MENU_CD, LANG_CCD, MENU_NM) VALUES ('T1', 'LOG01', 'en', 'Log inquiry');
INSERT INTO MENU (TEN_ID, MENU_CD, LANG_CCD, MENU_NM) VALUES ('T1', 'LOG01', 'ko', '로그 조회');
INSERT INTO MENU (TEN_ID, MENU_CD, LANG_CCD, MENU_NM) VALUES ('T1', 'ATT01', 'en', 'Attachments');
INSERT INTO MENU (TEN_ID, MENU_CD, LANG_CCD, MENU_NM) VALUES ('T1', 'ATT01', 'ko', '첨부파일');
INSERT INTO MENU (TEN_ID, MENU_CD, LANG_CCD, MENU_NM) VALUES ('T1', 'EXL01', 'en', 'Excel export');
INSERT INTO MENU (TEN_ID, MENU_CD, LANG_CCD, MENU_NM) VALUES ('T1', 'EXL01', 'ko', '엑셀 내보내기');
