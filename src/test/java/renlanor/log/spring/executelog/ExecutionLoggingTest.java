/*
 * Checks the execution log lines that ExecutionLoggingAdvisor writes and the tags that
 * ExecutionLoggingFilter puts in the SLF4J MDC. The MockMvc tests capture standard output and keep
 * only what one request to /log/findListExport.do added. They then look for the begin, finish and
 * service lines, and for the eid, ssid and user tags on each advisor line. One test changes the
 * exclude list of the shared advisor bean and restores it in finally, because the cached Spring
 * context carries the bean into later tests. The filter test drives the filter directly and reads
 * the MDC from inside the chain.
 */
package renlanor.log.spring.executelog;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.httpBasic;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextImpl;
import org.springframework.security.core.userdetails.User;
import org.springframework.test.web.servlet.MockMvc;

import velmetec.LoggingApplication;

@SpringBootTest(classes = LoggingApplication.class)
@AutoConfigureMockMvc
@ExtendWith(OutputCaptureExtension.class)
class ExecutionLoggingTest {

	@Autowired
	MockMvc mockMvc;
	@Autowired
	ExecutionLoggingAdvisor advisor;

	@Test
	void aLogControllerCallWritesTheBeginFinishAndServiceLinesEachWithTheRequestTags(CapturedOutput output) throws Exception {
		String log = exportQuery(output);

		// Labels are padded to a fixed width, and service lines show the join point signature and
		// its parameters. The menu value comes from the menuCd header.
		assertThat(log).contains(" menu                           = LOG01",
				" controller-class               = renlanor.log.web.LogController",
				" method-name                    = findListExportLog",
				" finish reqeust",
				"service execution(List renlanor.log.web.LogService.findListExport(Map)) / parameter{{}}",
				"service execution(void renlanor.log.web.AccessService.insertAccessLog(Map))");
		// Keeps only the advisor's own lines; the test needs at least four of them.
		List<String> advisorLines = Arrays.stream(log.split("\n"))
				.filter(line -> line.contains("ExecutionLoggingAdvisor :")).collect(Collectors.toList());
		// Each line must carry the MDC tags: eid is req- plus a 36-character UUID, ssid is the
		// session id set below, and user is the Basic login name.
		assertThat(advisorLines).hasSizeGreaterThanOrEqualTo(4)
				.allMatch(line -> line.matches("(?s).*\\[eid=req-[0-9a-f-]{36} ssid=probe-session user=admin\\].*"));
		// After the request, the MDC on this thread must be empty again, so no tags carry over to
		// later work on the same thread.
		assertThat(MDC.getCopyOfContextMap()).isNullOrEmpty();
	}

	@Test
	void theExcludeListSuppressesTheLinesOfTheJoinPointsThatContainAnEntry(CapturedOutput output) throws Exception {
		// Sets the comma-separated field and calls afterPropertiesSet again, which the test relies
		// on to rebuild the list from it.
		advisor.excludeLoggingListStr = "LogController,AccessService";
		advisor.afterPropertiesSet();
		try {
			String log = exportQuery(output);
			// Lines for LogController and AccessService join points must be gone, while the
			// LogService line stays.
			assertThat(log).doesNotContain("controller-class", "finish reqeust", "AccessService.insertAccessLog")
					.contains("service execution(List renlanor.log.web.LogService.findListExport(Map))");
		} finally {
			// Restores both fields directly to no exclusions, for the tests that share this bean.
			advisor.excludeLoggingListStr = null;
			advisor.excludeLoggingList = new ArrayList<String>();
		}
	}

	private String exportQuery(CapturedOutput output) throws Exception {
		// Marks the current end of the captured output, so only this request's lines are returned.
		int from = output.getOut().length();
		mockMvc.perform(post("/log/findListExport.do").with(httpBasic("admin", "admin")).header("menuCd", "LOG01")
						.with(request -> {
							// A fixed session id, so the ssid tag can be matched exactly.
							request.setRequestedSessionId("probe-session");
							return request;
						})
						.contentType(MediaType.APPLICATION_JSON).content("{}"))
				.andExpect(status().isOk());
		return output.getOut().substring(from);
	}

	@Test
	void theFilterTagsARequestWithItsPathSessionAndUserAndClearsTheTagsAfterIt() throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/app/bp/order/list");
		request.setRequestedSessionId("S-1");
		// The security context is stored only in the session, under Spring Security's session
		// attribute name, and the filter is expected to find the user there.
		request.getSession().setAttribute("SPRING_SECURITY_CONTEXT", new SecurityContextImpl(new UsernamePasswordAuthenticationToken(
				User.withUsername("admin").password("admin").roles("ADMIN").build(), null)));
		Map<String, String> tags = filter(request);
		// For /app/bp/order/list, the test expects the eid prefix bpORDER followed by a UUID.
		assertThat(tags.get("eid")).matches("bpORDER-[0-9a-f-]{36}");
		assertThat(tags).containsEntry("ssid", "S-1").containsEntry("user", "admin");
		assertThat(MDC.getCopyOfContextMap()).isNullOrEmpty();

		// No session and no user: the test expects the prefix req- and the literal user tag shown
		// below.
		tags = filter(new MockHttpServletRequest("GET", "/log/bp"));
		assertThat(tags.get("eid")).matches("req-[0-9a-f-]{36}");
		assertThat(tags).containsEntry("user", "?????");
	}

	private static Map<String, String> filter(MockHttpServletRequest request) throws Exception {
		Map<String, String> tags = new HashMap<>();
		// The chain lambda copies the MDC while the filter is still running, since the tests
		// expect it to be empty again after doFilter returns.
		new ExecutionLoggingFilter().doFilter(request, new MockHttpServletResponse(),
				(req, res) -> tags.putAll(MDC.getCopyOfContextMap()));
		return tags;
	}
}
