package velmetec.spring.persist.jpa.core.domain.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import org.springframework.security.core.context.SecurityContextHolder;

import velmetec.spring.persist.jpa.core.domain.entity.key.BaseKey;

/**
 * Columns that every entity shares: the tenant half of the key, the status and the audit columns.
 */
@MappedSuperclass
public abstract class BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id @Column(name = "TEN_ID")
    protected String tenId;     // 테넌트ID
    @Column(name = "STS")
    protected String sts;       // 상태
    @Column(name = "REGR_ID")
    protected String regrId;    // 등록자ID
    @Column(name = "REG_DTTM")
    protected Date   regDttm;   // 등록일시
    @Column(name = "MODR_ID")
    protected String modrId;    // 수정자ID
    @Column(name = "MOD_DTTM")
    protected Date   modDttm;   // 수정일시
    @Column(name = "RMK")
    protected String rmk;       // 비고

    public String getTenId() {
        return tenId;
    }

    public abstract BaseKey getId();

    protected SessionData getSessionData() {
        return new SessionData();
    }

    /**
     * The signed-in user and the clock, as the audit columns take them.
     */
    protected static class SessionData {
        public String getSessionUser() {
            return SecurityContextHolder.getContext().getAuthentication().getName();
        }

        public Date newDate() {
            return new Date();
        }
    }
}
