package velmetec.spring.persist.jpa.core.domain.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.Table;

import velmetec.spring.persist.jpa.core.domain.entity.key.BaseKey;

/**
 * 사용자 Entity: only the columns that the log queries join on and show.
 */
@Entity
@IdClass(UserEntity.Key.class)
@Table(name = "USR")
public class UserEntity {

    @Id @Column(name = "TEN_ID")
    private String tenId;   // 테넌트ID
    @Id @Column(name = "USR_ID")
    private String usrId;   // 사용자ID
    @Column(name = "USR_NM")
    private String usrNm;   // 사용자명

    protected UserEntity() { }

    public static class Key extends BaseKey {
        private static final long serialVersionUID = 1L;

        private String tenId;
        private String usrId;
    }
}
