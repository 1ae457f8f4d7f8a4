/*
 * Maps one row of the ATHF_DNLD_HISTREC table recording an attachment download, keyed by the
 * inherited tenant id plus a UUID through AttachmentDownloadLog_PK. Callers fill every column
 * field through the full constructor, then call prepareForCreate to stamp the inherited status and
 * registration fields from session data before saving. getId rebuilds the key object from the
 * current field values each time it is asked.
 */
package velmetec.log.persist.jpa.core.domain.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.Table;

import lombok.Getter;
import velmetec.log.persist.jpa.core.domain.entity.key.AttachmentDownloadLog_PK;
import velmetec.spring.persist.jpa.core.domain.entity.BaseEntity;

@Getter
@Entity
@IdClass(AttachmentDownloadLog_PK.class)
@Table(name = "ATHF_DNLD_HISTREC")
public class AttachmentDownloadLog extends BaseEntity {

    private static final long serialVersionUID = -6978771195193462127L;
    /**
     * Forms the composite key together with the inherited tenant id; JPA's IdClass mapping needs
     * the property names here to match those in AttachmentDownloadLog_PK.
     */
    @Id @Column(name = "ATHF_DNLD_HISTREC_UUID") private String athfDnldHistrecUuid; // 첨부파일다운로드이력UUID
    @Column(name = "USR_ID")        private String usrId;            // 사용자ID
    @Column(name = "USR_TYP_CCD")   private String usrTypCcd;        // 사용자유형공통코드
    @Column(name = "CO_CD")         private String coCd;             // 회사코드
    @Column(name = "CALL_CLASS")    private String callClass;        // CallClass
    @Column(name = "CALL_METH")     private String callMeth;         // CallMethod
    @Column(name = "MENU_CD")       private String menuCd;           // 메뉴코드
    @Column(name = "REQ_DTTM")      private Date   reqDttm;          // 요청일시
    @Column(name = "REQR_IP")       private String reqrIp;           // 요청자IP
    @Column(name = "ATHF_NM")       private String athfNm;           // 첨부파일명
    @Column(name = "ORIG_ATHF_NM")  private String origAthfNm;       // 원본첨부파일명
    /**
     * Primitive long, so a missing size is stored as 0 rather than null.
     */
    @Column(name = "ATHF_SIZE")     private long   athfSize;         // 첨부파일크기

    public AttachmentDownloadLog() { }


    /**
     * Sets all twelve column fields in declaration order; the inherited status and registration
     * fields stay unset until prepareForCreate runs.
     */
    public AttachmentDownloadLog(String athfDnldHistrecUuid, String usrId, String usrTypCcd, String coCd,
                                 String callClass, String callMeth, String menuCd, Date reqDttm, String reqrIp,
                                 String athfNm, String origAthfNm, long athfSize) {
        this.athfDnldHistrecUuid = athfDnldHistrecUuid;
        this.usrId            = usrId;
        this.usrTypCcd        = usrTypCcd;
        this.coCd             = coCd;
        this.callClass        = callClass;
        this.callMeth         = callMeth;
        this.menuCd           = menuCd;
        this.reqDttm          = reqDttm;
        this.reqrIp           = reqrIp;
        this.athfNm     = athfNm;
        this.origAthfNm = origAthfNm;
        this.athfSize         = athfSize;

    }

    @Override
    public AttachmentDownloadLog_PK getId() {
        // A new key object is built on every call, so it reflects the tenant id and UUID as they
        // are at call time.
        return new AttachmentDownloadLog_PK(super.getTenId(), athfDnldHistrecUuid);
    }

    /**
     * Unlike the Excel log, this does not touch reqDttm, which keeps the value passed to the
     * constructor; only status, registrant and registration time are set.
     */
    public void prepareForCreate(){
        this.sts       = "C";

        this.regrId    = getSessionData().getSessionUser();
        this.regDttm   = getSessionData().newDate();
    }

}
