/*
 * Carries one user access record: request start and completion times, menu, called class and
 * method, user and requester IP. Lombok's all-args constructor takes parameters in field
 * declaration order, so reordering fields changes its signature.
 */
package velmetec.log.persist.jpa.core.domain.dto;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * @ClassnName UserAccessLogDto.java
 * @Description 사용자접근이력DTO
 *
 */
@Getter
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class UserAccessLogDto {

    private Date   reqStDttm;
    private Date   reqCmpldDttm;
    private String menuCd;
    private String menuNm;
    private String callClass;
    private String callMeth;
    private String usrId;
    private String usrNm;
    private String usrTypCcd;
    private String reqrIp;

}
