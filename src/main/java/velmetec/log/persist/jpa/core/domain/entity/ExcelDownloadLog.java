/*
 * Maps one row of the EXCEL_DNLD_LOG table recording an Excel download, keyed by the inherited
 * tenant id plus a UUID through ExcelDownloadLog_PK. This class declares no setters and no
 * field-taking constructor, so only prepareForCreate assigns fields here, setting status,
 * registrant and both timestamps from session data.
 */
package velmetec.log.persist.jpa.core.domain.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.Table;

import lombok.Getter;
import velmetec.log.persist.jpa.core.domain.entity.key.ExcelDownloadLog_PK;
import velmetec.spring.persist.jpa.core.domain.entity.BaseEntity;

/**
 * @ClassnName ExcelDownloadLog.java
 * @Description 엑셀다운로드이력  JPA Entity
 *
 */

@Getter
@Entity
@IdClass(ExcelDownloadLog_PK.class)
@Table(name = "EXCEL_DNLD_LOG")
public class ExcelDownloadLog extends BaseEntity {

    private static final long serialVersionUID = 3254447377962094764L;
    
    /**
     * Its name must match the matching property in ExcelDownloadLog_PK for the IdClass mapping to
     * work.
     */
    @Id @Column(name="EXCEL_DNLD_LOG_UUID")
    private String excelDnldLogUuid;    /** 엑셀다운로드로그UUID       */
    @Column(name="USR_ID") 
    private String usrId;               /** 사용자ID                   */
    @Column(name="USR_TYP_CCD")
    private String usrTypCcd;           /** 사용자유형공통코드           */
    @Column(name="CO_CD")
    private String coCd;                /** 회사코드                    */
    @Column(name="CALL_CLASS")
    private String callClass;           /** Call Class                 */
    @Column(name="CALL_METH")
    private String callMeth;            /** Call Method                */
    @Column(name="MENU_CD")
    private String menuCd;              /** 메뉴코드                   */
    @Column(name="REQ_DTTM")
    private Date   reqDttm;             /** 요청일시                   */
    @Column(name="REQR_IP")
    private String reqrIp;              /** 요청자IP                   */
    @Column(name="EXCEL_FILE_NM")
    private String excelFileNm;         /** 엑셀파일명                 */


    protected ExcelDownloadLog() { }


    @Override
    public ExcelDownloadLog_PK getId() {
        // Built fresh on each call from the tenant id and UUID in their current state.
        return new ExcelDownloadLog_PK(super.getTenId(), excelDnldLogUuid);
    }


    /**
     * 데이터 생성을 위한 파라미터 세팅
     */
    public void prepareForCreate() {
        this.sts     = "C";
        this.regrId  = getSessionData().getSessionUser();
        this.regDttm = getSessionData().newDate();
        // A separate newDate call from the line above, so reqDttm and regDttm can differ slightly,
        // and any request time held before this call is overwritten.
        this.reqDttm = getSessionData().newDate();
    }
}
