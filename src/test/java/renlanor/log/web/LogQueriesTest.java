/*
 * Tests the access, attachment and export log queries end to end: each test writes rows through
 * AccessService and then POSTs JSON filter bodies to the matching endpoints under HTTP basic
 * admin, checking the JSON that comes back. Random UUID probe values keep every query limited to
 * the rows its own test wrote. The query helper signs in and checks for status 200. The page
 * helper builds the paging object from a start row. The row and insertAccessLog helpers build the
 * row maps.
 */
package renlanor.log.web;

import static org.hamcrest.Matchers.contains;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.httpBasic;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.security.test.context.support.WithUserDetails;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

import velmetec.LoggingApplication;

/**
 * The log queries under both LogController and LogRestController. Rows are written through
 * AccessService, as the interceptors write them, under the signed-in admin.
 */
@SpringBootTest(classes = LoggingApplication.class)
@AutoConfigureMockMvc
class LogQueriesTest {

    @Autowired
    MockMvc mockMvc;
    @Autowired
    AccessService accessService;

    @Test
    @WithUserDetails("admin")
    void accessLogQueryAnswersAPageNewestFirstWithMenuAndUserNames() throws Exception {
        // A UUID-tagged callClass confines each query to the rows this test writes, so counts stay
        // exact whatever else the shared database holds.
        String probe = "AccessProbe-" + UUID.randomUUID();
        insertAccessLog(probe, "older", "2022-01-01T09:00:00");
        insertAccessLog(probe, "newer", "2022-01-02T09:00:00");
        // Both URL families run with one body and one set of expectations, so their answers must
        // agree; LOG01 is expected to resolve to the English menu name and admin to its display
        // name.
        for (String path : Arrays.asList("/log/findListAccessLog.do", "/smartsuite-log/logs/access")) {
            // An empty usrId is expected to apply no user filter.
            query(path, "en", "{" + page(1, 10) + ",\"callClass\":\"" + probe + "\",\"usrId\":\"\"}")
                    .andExpect(jsonPath("$.total").value(2))
                    .andExpect(jsonPath("$.content[*].callMeth", contains("newer", "older")))
                    .andExpect(jsonPath("$.content[0].menuNm").value("Log inquiry"))
                    .andExpect(jsonPath("$.content[0].usrNm").value("Administrator"));
        }
    }

    @Test
    @WithUserDetails("admin")
    void theTotalCountsAllMatchingRowsOnAFullFirstPageAndOnAPartialLastPage() throws Exception {
        String probe = "PagingProbe-" + UUID.randomUUID();
        // Fifteen rows, one per day at 10:00, so newest first the order runs from day15 down to
        // day1.
        for (int day = 1; day <= 15; day++) {
            insertAccessLog(probe, "day" + day, String.format("2022-02-%02dT10:00:00", day));
        }
        // page(1, 10) asks for rows 1 to 10, a full page of 10, while total still reports all 15.
        query("/log/findListAccessLog.do", "en", "{" + page(1, 10) + ",\"callClass\":\"" + probe + "\"}")
                .andExpect(jsonPath("$.content.length()").value(10))
                .andExpect(jsonPath("$.total").value(15));
        // page(11, 10) gives page 2, rows 11 to 20; only five remain, day5 to day1, and total
        // stays 15 rather than the 5 on the page.
        query("/log/findListAccessLog.do", "en", "{" + page(11, 10) + ",\"callClass\":\"" + probe + "\"}")
                .andExpect(jsonPath("$.content[*].callMeth", contains("day5", "day4", "day3", "day2", "day1")))
                .andExpect(jsonPath("$.total").value(15));
    }

    @Test
    @WithUserDetails("admin")
    void dateBoundsIncludeTheWholeLastDayAndNothingBeforeTheFirst() throws Exception {
        String probe = "DateProbe-" + UUID.randomUUID();
        // Rows sit one second either side of each bound, so the date-only from and to must cover
        // 00:00:00 of the first day through 23:59:59 of the last, and only onFrom and onTo match.
        insertAccessLog(probe, "beforeFrom", "2022-03-04T23:59:59");
        insertAccessLog(probe, "onFrom", "2022-03-05T00:00:00");
        insertAccessLog(probe, "onTo", "2022-03-10T23:59:59");
        insertAccessLog(probe, "afterTo", "2022-03-11T00:00:00");
        query("/log/findListAccessLog.do", "en", "{" + page(1, 10) + ",\"callClass\":\"" + probe
                + "\",\"fromCreateDate\":\"2022-03-05\",\"toCreateDate\":\"2022-03-10\"}")
                .andExpect(jsonPath("$.content[*].callMeth", contains("onTo", "onFrom")))
                .andExpect(jsonPath("$.total").value(2));
    }

    @Test
    @WithUserDetails("admin")
    void attachmentLogQueryAnswersTheSelectedRowsInTheRequestsLanguage() throws Exception {
        // No reqStDttm is put, so the date filter below is set to today and the test expects the
        // row to carry today's date.
        String name = "probe-" + UUID.randomUUID() + ".pdf";
        Map<String, Object> row = row("ATT01");
        row.put("origAthfNm", name);
        accessService.insertAttachmentLog(row);
        String today = LocalDate.now().toString();
        for (String path : Arrays.asList("/log/findListAttachmentLog.do", "/smartsuite-log/logs/attachs")) {
            // Accept-Language ko is expected to give the Korean menu name for ATT01, and this
            // query answers a bare JSON array with no paging wrapper.
            query(path, "ko", "{\"origAthfNm\":\"" + name + "\",\"usrId\":\"\",\"fromCreateDate\":\"" + today
                    + "\",\"toCreateDate\":\"" + today + "\"}")
                    .andExpect(jsonPath("$[*].origAthfNm", contains(name)))
                    .andExpect(jsonPath("$[0].menuNm").value("첨부파일"))
                    .andExpect(jsonPath("$[0].usrNm").value("Administrator"));
        }
    }

    @Test
    @WithUserDetails("admin")
    void exportLogQueryAnswersTheSelectedRows() throws Exception {
        String fileName = "probe-" + UUID.randomUUID() + ".xlsx";
        Map<String, Object> row = row("EXL01");
        row.put("excelFileNm", fileName);
        accessService.insertExportLog(row);
        for (String path : Arrays.asList("/log/findListExport.do", "/smartsuite-log/logs/exports")) {
            // usrId adm is only a prefix of admin, yet the row is still expected, so the test
            // relies on a partial match on the user id.
            query(path, "en", "{\"excelFileNm\":\"" + fileName + "\",\"usrId\":\"adm\"}")
                    .andExpect(jsonPath("$[*].excelFileNm", contains(fileName)))
                    .andExpect(jsonPath("$[0].menuNm").value("Excel export"));
        }
    }

    @Test
    void nonAdminsAndAddressesNotAllowedAreForbidden() throws Exception {
        // There is no @WithUserDetails here, so only the HTTP basic credentials apply; ROLE_USER
        // is refused on all six paths.
        for (String path : Arrays.asList("/log/findListAccessLog.do", "/log/findListAttachmentLog.do", "/log/findListExport.do",
                "/smartsuite-log/logs/access", "/smartsuite-log/logs/attachs", "/smartsuite-log/logs/exports")) {
            mockMvc.perform(post(path).with(httpBasic("user", "user"))
                            .contentType(MediaType.APPLICATION_JSON).content("{" + page(1, 10) + "}"))
                    .andExpect(status().isForbidden());
        }
        // Valid admin credentials still get 403 when the request comes from a remote address that
        // is not permitted.
        mockMvc.perform(post("/log/findListExport.do").with(httpBasic("admin", "admin"))
                        .with(request -> {
                            request.setRemoteAddr("192.0.2.10");
                            return request;
                        })
                        .contentType(MediaType.APPLICATION_JSON).content("{}"))
                .andExpect(status().isForbidden());
    }

    /**
     * Signs in as admin and asserts 200 before handing back the result, so callers chain only JSON
     * checks.
     */
    private ResultActions query(String path, String language, String body) throws Exception {
        return mockMvc.perform(post(path).with(httpBasic("admin", "admin")).header("Accept-Language", language)
                        .contentType(MediaType.APPLICATION_JSON).content(body))
                .andExpect(status().isOk());
    }

    /**
     * Builds the paging object from a 1-based start row, with the page number taken by integer
     * division; for example, start 11 and size 10 give page (10/10)+1 = 2 and end 20.
     */
    private static String page(int start, int size) {
        return "\"_page\":{\"page\":" + ((start - 1) / size + 1) + ",\"size\":" + size + ",\"start\":" + start
                + ",\"end\":" + (start + size - 1) + "}";
    }

    /**
     * startTime is an ISO local date-time such as 2022-01-01T09:00:00, stored as reqStDttm; the
     * tests expect ordering and date filtering to follow this value.
     */
    private void insertAccessLog(String callClass, String callMeth, String startTime) {
        Map<String, Object> row = row("LOG01");
        row.put("callClass", callClass);
        row.put("callMeth", callMeth);
        row.put("reqStDttm", Timestamp.valueOf(LocalDateTime.parse(startTime)));
        accessService.insertAccessLog(row);
    }

    /**
     * Holds the fields every log row shares: tenant T1, user admin to match the signed-in admin,
     * and the menu code the queries turn into a menu name. A new HashMap is made on each call so
     * callers can add fields.
     */
    private static Map<String, Object> row(String menuCd) {
        Map<String, Object> row = new HashMap<>();
        row.put("tenId", "T1");
        row.put("usrId", "admin");
        row.put("menuCd", menuCd);
        return row;
    }
}
