package velmetec.spring.persist.jpa.core.domain.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.Table;

import velmetec.spring.persist.jpa.core.domain.entity.key.BaseKey;

/**
 * 메뉴 Entity: one name per menu code and language, only the columns that the log queries use.
 */
@Entity
@IdClass(MenuEntity.Key.class)
@Table(name = "MENU")
public class MenuEntity {

    @Id @Column(name = "TEN_ID")
    private String tenId;   // 테넌트ID
    @Id @Column(name = "MENU_CD")
    private String menuCd;  // 메뉴코드
    @Id @Column(name = "LANG_CCD")
    private String langCcd; // 언어공통코드
    @Column(name = "MENU_NM")
    private String menuNm;  // 메뉴명

    protected MenuEntity() { }

    public static class Key extends BaseKey {
        private static final long serialVersionUID = 1L;

        private String tenId;
        private String menuCd;
        private String langCcd;
    }
}
