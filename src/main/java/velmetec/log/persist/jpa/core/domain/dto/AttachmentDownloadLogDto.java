package velmetec.log.persist.jpa.core.domain.dto;

import java.util.Date;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * @ClassnName AttachmentDownloadLogDto.java
 * @Description 첨부파일다운로드이력DTO
 *
 */
@Getter
@ToString
@NoArgsConstructor
public class AttachmentDownloadLogDto {

    /** 요청일시 */
    private Date reqDttm;
    /** 메뉴 코드 */
    private String menuCd;
    /** 메뉴 명 */
    private String menuNm;
    /** 첨부파일 명 */
    @Setter
    @ToString.Exclude
    private String athfNm;
    /** 원본 첨부 파일 명 */
    private String origAthfNm;
    /** 사용자 ID */
    private String usrId;
    /** 사용자 명 */
    private String usrNm;
    /** 사용자 유형 공통 코드 */
    private String usrTypCcd;
    /** 요청자 IP */
    private String reqrIp;
    /** 첨부 파일 크기 */
    private long athfSize;

    /** 첨부파일 명은 생성 후 setAthfNm 으로 설정 */
    public AttachmentDownloadLogDto(Date reqDttm, String menuCd, String menuNm, String origAthfNm, String usrId,
            String usrNm, String usrTypCcd, String reqrIp, long athfSize) {
        // athfNm is deliberately left out here. It stays null until setAthfNm is called, which is
        // the only setter in this class. It is also kept out of toString.
        this.reqDttm = reqDttm;
        this.menuCd = menuCd;
        this.menuNm = menuNm;
        this.origAthfNm = origAthfNm;
        this.usrId = usrId;
        this.usrNm = usrNm;
        this.usrTypCcd = usrTypCcd;
        this.reqrIp = reqrIp;
        this.athfSize = athfSize;
    }

}
