package velmetec.log.persist.jpa.core.domain.dto;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * @ClassnName ExcelDownloadLogDto.java
 * @Description 엑셀다운로드이력DTO
 *
 */
@Getter
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class ExcelDownloadLogDto {

    /** 요청일시 */
    private Date reqDttm;
    /** 메뉴 코드 */
    private String menuCd;
    /** 메뉴 명 */
    private String menuNm;
    /** 엑셀 파일 명 */
    private String excelFileNm;
    /** 사용자 ID */
    private String usrId;
    /** 사용자 명 */
    private String usrNm;
    /** 사용자 유형 공통 코드 */
    private String usrTypCcd;
    /** 요청자 IP */
    private String reqrIp;

}
