/*
 * Boots the whole application with MockMvc and sends one unfiltered admin access-log query over
 * HTTP basic, checking only the shape of the answer: status 200, a content array and a numeric
 * total.
 */
package velmetec;

import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.httpBasic;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;

/**
 * With no classes given, Spring Boot finds the configuration by searching upward from this test's
 * package.
 */
@SpringBootTest
@AutoConfigureMockMvc
class LoggingApplicationTest {

    @Autowired
    MockMvc mockMvc;

    @Test
    void startsAndAnswersAnAdminsAccessLogQuery() throws Exception {
        // Page 1 of size 10 covers rows 1 to 10, the same fields page(1, 10) builds elsewhere;
        // with no filters, any stored rows may come back, so only the types are checked.
        mockMvc.perform(post("/log/findListAccessLog.do").with(httpBasic("admin", "admin"))
                        .contentType(MediaType.APPLICATION_JSON)
                        .content("{\"_page\":{\"page\":1,\"size\":10,\"start\":1,\"end\":10}}"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.content").isArray())
                .andExpect(jsonPath("$.total").isNumber());
    }
}
