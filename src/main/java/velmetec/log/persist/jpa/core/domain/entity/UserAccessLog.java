/*
 * Maps one row of the USR_EXEC_HISTREC table recording a user's request, keyed by the inherited
 * tenant id plus a UUID through UserAccessLog_PK. No setters or field-taking constructor are
 * declared; prepareForCreate fills the inherited status and registration fields from session data,
 * and getId assembles the composite key on demand.
 */
package velmetec.log.persist.jpa.core.domain.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.Table;

import lombok.Getter;
import velmetec.log.persist.jpa.core.domain.entity.key.UserAccessLog_PK;
import velmetec.spring.persist.jpa.core.domain.entity.BaseEntity;

/**
 * @ClassnName UserAccessLog.java
 * @Description 사용자접근이력 Entity
 *
 */

@Getter
@Entity
@IdClass(UserAccessLog_PK.class)
@Table(name = "USR_EXEC_HISTREC")
public class UserAccessLog extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Its name must match the matching property in UserAccessLog_PK for the IdClass mapping.
     */
    @Id @Column(name = "USR_EXEC_HISTREC_UUID")
    private String usrExecHistrecUuid; // 사용자실행이력UUID
    @Column(name = "USR_ID")
    private String usrId;              // 사용자ID
    @Column(name = "USR_TYP_CCD")
    private String usrTypCcd;          // 사용자유형공통코드
    @Column(name = "CO_CD")
    private String coCd;               // 회사코드
    @Column(name = "CALL_CLASS")
    private String callClass;          // 호출 Class
    @Column(name = "CALL_METH")
    private String callMeth;           // 호출 메소드
    @Column(name = "MENU_CD")
    private String menuCd;             // 메뉴코드
    @Column(name = "REQ_ST_DTTM")
    private Date   reqStDttm;          // 요청시작일시
    @Column(name = "REQR_IP")
    private String reqrIp;             // 요청자IP
    @Column(name = "REQ_CMPLD_DTTM")
    private Date   reqCmpldDttm;       // 요청완료일시

    /**
     * Protected so only the persistence provider and subclasses can create instances through it.
     */
    protected UserAccessLog() { }

    @Override
    public UserAccessLog_PK getId() {
        // A new key object on each call, taken from the current tenant id and UUID.
        return new UserAccessLog_PK(super.getTenId(), usrExecHistrecUuid);
    }

    /**
     * 데이터 생성을 위한 파라미터 세팅
     */
    public void prepareForCreate() {
        // Sets status, registrant and registration time only; reqStDttm and reqCmpldDttm keep
        // whatever values the entity already holds.
        this.sts = "C";
        this.regrId = getSessionData().getSessionUser();
        this.regDttm = getSessionData().newDate();
    }
}
