package velmetec.log.persist.jpa.core.domain.entity.constant;

/**
 * Table names, column names and request-parameter keys for the user execution, attachment download
 * and Excel download log tables.
 */
public class LogConst {
    // 최종사용자 실행 이력
    public static final String USR_EXEC_HISTREC_TABLE = "USR_EXEC_HISTREC";
    // 첨부파일 다운로드 이력
    public static final String ATHF_DNLD_HISTREC_TABLE = "ATHF_DNLD_HISTREC";
    // 엑셀 다운로드 로그
    public static final String EXCEL_DNLD_LOG_TABLE = "EXCEL_DNLD_LOG";

    // 최종사용자 실행 이력 PK
    public static final String USR_EXEC_HISTREC_UUID_COLUMN = "USR_EXEC_HISTREC_UUID";
    // 사용자 id
    public static final String USR_ID_COLUMN = "USR_ID";
    // 사용자 유형 코드
    public static final String USR_TYP_CCD_COLUMN = "USR_TYP_CCD";
    // 회사 코드
    public static final String CO_CD_COLUMN = "CO_CD";
    // 호출 클래스
    public static final String CALL_CLASS_COLUMN = "CALL_CLASS";
    // 호출 메소드
    public static final String CALL_METH_COLUMN = "CALL_METH";
    // 메뉴 코드
    public static final String MENU_CD_COLUMN = "MENU_CD";
    // 요청 시작 시간
    public static final String REQ_ST_DTTM_COLUMN = "REQ_ST_DTTM";
    // 요청자 ip
    public static final String REQR_IP_COLUMN = "REQR_IP";
    // 요청 완료 시간
    public static final String REQ_CMPLD_DTTM_COLUMN = "REQ_CMPLD_DTTM";

    // 첨부파일 다운로드 이력 PK
    public static final String ATHF_DNLD_HISTREC_UUID_COLUMN = "ATHF_DNLD_HISTREC_UUID";
    // 요청 시간
    public static final String REQ_DTTM_COLUMN = "REQ_DTTM";
    // 첨부파일명
    public static final String ATHF_NM_COLUMN = "ATHF_NM";
    // 원본 첨부파일명
    public static final String ORIG_ATHF_NM_COLUMN = "ORIG_ATHF_NM";
    // 첨부파일 크기
    public static final String ATHF_SIZE_COLUMN = "ATHF_SIZE";

    // 엑셀 다운로드 로그 PK
    public static final String EXCEL_DNLD_LOG_UUID_COLUMN = "EXCEL_DNLD_LOG_UUID";
    // 요청자 host
    public static final String REMOTE_HOST_COLUMN = "REMOTE_HOST";
    // 엑셀파일명
    public static final String EXCEL_FILE_NM_COLUMN = "EXCEL_FILE_NM";

    // 로그 조회
    public static final String FROM_CREATE_DATE = "fromCreateDate";
    /**
     * Keys of the search-parameter map. They are camelCase property names, not the column names
     * above, so renaming one changes the map key callers must send.
     */
    public static final String TO_CREATE_DATE = "toCreateDate";
    public static final String USR_ID = "usrId";
    public static final String CALL_CLASS = "callClass";
    public static final String CALL_METH = "callMeth";
    public static final String REQ_ST_DTTM = "reqStDttm";
    public static final String REQ_CMPLD_DTTM = "reqCmpldDttm";
    public static final String REQ_DTTM = "reqDttm";
    public static final String ORIG_ATHF_NM = "origAthfNm";
    public static final String EXCEL_FILE_NM = "excelFileNm";

    /**
     * Paging keys. _PAGE and PAGE differ only by the leading underscore and are separate keys.
     */
    public static final String _PAGE="_page";
    public static final String PAGE="page";
    public static final String SIZE="size";
    public static final String START="start";
    public static final String END="end";
}
