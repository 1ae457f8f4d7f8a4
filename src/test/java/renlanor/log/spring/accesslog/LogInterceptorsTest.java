/*
 * Runs the whole application under MockMvc and checks what each log interceptor stores. Requests
 * pass the security chain with Basic credentials admin/admin and reach the real handlers. Each
 * test then reads the log tables through the repositories and keeps only the rows that carry a
 * random value it sent, so rows left by other tests or runs do not count. The attachment tests
 * encrypt the file path with the configured attachment.password and put the same password in the
 * session. One test calls AccessLogInterceptor.preHandle directly to check the exclusion list.
 */
package renlanor.log.spring.accesslog;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.httpBasic;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.jasypt.encryption.pbe.StandardPBEStringEncryptor;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.method.HandlerMethod;

import renlanor.log.web.LogController;
import velmetec.LoggingApplication;
import velmetec.log.persist.jpa.core.domain.entity.AttachmentDownloadLog;
import velmetec.log.persist.jpa.core.domain.entity.ExcelDownloadLog;
import velmetec.log.persist.jpa.core.domain.entity.UserAccessLog;
import velmetec.log.persist.jpa.spring.repository.AttachmentDownloadLogRepository;
import velmetec.log.persist.jpa.spring.repository.ExcelDownloadLogRepository;
import velmetec.log.persist.jpa.spring.repository.UserAccessLogRepository;

@SpringBootTest(classes = LoggingApplication.class)
@AutoConfigureMockMvc
class LogInterceptorsTest {

	@Autowired
	MockMvc mockMvc;
	@Autowired
	UserAccessLogRepository userAccessLogs;
	@Autowired
	AttachmentDownloadLogRepository attachmentLogs;
	@Autowired
	ExcelDownloadLogRepository exportLogs;
	@Value("${attachment.password}")
	String password;

	@Test
	void writesAnAccessLogRowAndFileLine() throws Exception {
		// A random menu code marks this one request, so exactly one row must match it even when
		// the table already holds rows.
		String menuCd = "M-" + UUID.randomUUID();
		mockMvc.perform(post("/log/findListAttachmentLog.do").with(httpBasic("admin", "admin")).header("menuCd", menuCd)
						.contentType(MediaType.APPLICATION_JSON).content("{}"))
				.andExpect(status().isOk());

		// Reads every row and filters in memory on the menuCd header value as it was sent.
		List<UserAccessLog> rows = userAccessLogs.findAll().stream()
				.filter(row -> menuCd.equals(row.getMenuCd())).collect(Collectors.toList());
		assertThat(rows).hasSize(1);
		UserAccessLog row = rows.get(0);
		// The test expects tenant, user type and company from the signed-in principal, class and
		// method from the handler, and the address from MockHttpServletRequest's default remote
		// address.
		assertThat(Arrays.asList(row.getTenId(), row.getUsrId(), row.getUsrTypCcd(), row.getCoCd(), row.getCallClass(), row.getCallMeth(), row.getReqrIp()))
				.containsExactly("T1", "admin", "ADMIN", "C100", LogController.class.getName(), "findListAttachmentLog", "127.0.0.1");
		// Both times come from request attributes, so the start must not come after the
		// completion.
		assertThat(row.getReqStDttm()).isBeforeOrEqualTo(row.getReqCmpldDttm());
		// The test also expects a JSON line under an access key in logs/access.log. The path is
		// relative to the working directory.
		assertThat(Files.readAllLines(Paths.get("logs/access.log")))
				.anyMatch(line -> line.contains("{\"access\":{") && line.contains("\"menuCd\":\"" + menuCd + "\""));
	}

	@Test
	void anEmptyExclusionEntryExcludesNothingAndAnotherExcludesTheHandlersThatContainIt() throws Exception {
		// "".split(",") gives one empty entry, and the test expects it to exclude nothing, even
		// though every string contains the empty string.
		assertThat(isLogged("")).isTrue();
		// ",AttachmentModule" splits into an empty entry and AttachmentModule; neither appears in
		// this handler, so it is still logged.
		assertThat(isLogged(",AttachmentModule")).isTrue();
		// The test expects a part of the class name, or of the method signature, to exclude the
		// handler.
		assertThat(isLogged("LogController")).isFalse();
		assertThat(isLogged("findListAttachmentLog(java.util.Map)")).isFalse();
	}

	private boolean isLogged(String excludedList) throws Exception {
		// Built outside Spring, so no properties are injected; the fields the check reads are set
		// by reflection.
		AccessLogInterceptor interceptor = new AccessLogInterceptor();
		ReflectionTestUtils.setField(interceptor, "useLogFile", true);
		ReflectionTestUtils.setField(interceptor, "excludedList", Arrays.asList(excludedList.split(",")));
		MockHttpServletRequest request = new MockHttpServletRequest();
		interceptor.preHandle(request, new MockHttpServletResponse(),
				new HandlerMethod(new LogController(), LogController.class.getMethod("findListAttachmentLog", Map.class)));
		// A logged request gets the start-time attribute in preHandle; an excluded one is left
		// without it.
		return request.getAttribute(AccessLogInterceptor.START_TIME_ATTR_NAME) != null;
	}

	@Test
	void writesAnAttachmentDownloadRowWithTheDecryptedPath() throws Exception {
		// A random file name serves as the download name and as the filter for the stored rows.
		String name = "report-" + UUID.randomUUID() + ".pdf";
		// The session password matches the one the path was encrypted with. customValue carries
		// the menu code as URL-encoded JSON.
		mockMvc.perform(download(name).sessionAttr("attachmentPassword", password)
						.param("fileVirtualPath", encryptedPath("/files/2026/" + name))
						.param("customValue", URLEncoder.encode("{\"menuCd\":\"ATT01\"}", "UTF-8")))
				.andExpect(status().isOk());

		List<AttachmentDownloadLog> rows = attachmentRows(name);
		assertThat(rows).hasSize(1);
		AttachmentDownloadLog row = rows.get(0);
		// The stored file name must be the decrypted path, not the encrypted parameter, and the
		// menu code comes from customValue.
		assertThat(Arrays.asList(row.getAthfNm(), row.getMenuCd(), row.getUsrId(), row.getTenId()))
				.containsExactly("/files/2026/" + name, "ATT01", "admin", "T1");
		assertThat(row.getReqDttm()).isNotNull();
	}

	@Test
	void writesNoAttachmentRowWithoutTheSessionPasswordOrThePath() throws Exception {
		String name = "report-" + UUID.randomUUID() + ".pdf";
		// Path given, no session password.
		mockMvc.perform(download(name).param("fileVirtualPath", encryptedPath("/files/" + name)))
				.andExpect(status().isOk());
		// Session password given, no path. Both downloads still answer 200, and neither may leave
		// a row.
		mockMvc.perform(download(name).sessionAttr("attachmentPassword", password))
				.andExpect(status().isOk());
		assertThat(attachmentRows(name)).isEmpty();
	}

	private org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder download(String name) throws Exception {
		// fileOrgName is sent URL-encoded, while attachmentRows compares against the raw name, so
		// the stored original name must be decoded.
		return get("/common/attachment/download.do").with(httpBasic("admin", "admin"))
				.param("fileOrgName", URLEncoder.encode(name, "UTF-8"));
	}

	private String encryptedPath(String path) throws Exception {
		// Only the password is set, so the encryptor's defaults choose the algorithm and add a
		// random salt; the same path encrypts differently each time.
		StandardPBEStringEncryptor encryptor = new StandardPBEStringEncryptor();
		encryptor.setPassword(password);
		// The cipher text is Base64, whose +, / and = must be URL-encoded to survive as a request
		// parameter.
		return URLEncoder.encode(encryptor.encrypt(path), "UTF-8");
	}

	private List<AttachmentDownloadLog> attachmentRows(String name) {
		return attachmentLogs.findAll().stream().filter(row -> name.equals(row.getOrigAthfNm())).collect(Collectors.toList());
	}

	@Test
	void writesAnExportRow() throws Exception {
		String fileName = "users-" + UUID.randomUUID() + ".xlsx";
		// The JSON fits ExportCondition: a headers list of maps, a serviceFn string and a params
		// map.
		export("{\"headers\":[{\"text\":\"Name\"}],\"serviceFn\":\"userService.findListUser\",\"params\":{}}", fileName);

		List<ExcelDownloadLog> rows = exportRows(fileName);
		assertThat(rows).hasSize(1);
		// The menucode parameter becomes the row's menuCd; user and tenant come from the signed-in
		// user.
		assertThat(Arrays.asList(rows.get(0).getMenuCd(), rows.get(0).getUsrId(), rows.get(0).getTenId()))
				.containsExactly("EXL01", "admin", "T1");
		assertThat(rows.get(0).getReqDttm()).isNotNull();
	}

	@Test
	void writesNoExportRowForJsonDataThatDoesNotBind() throws Exception {
		String fileName = "users-" + UUID.randomUUID() + ".xlsx";
		// A number cannot bind to the headers list, so no row may be written, while the request
		// itself still answers 200.
		export("{\"headers\":1}", fileName);
		assertThat(exportRows(fileName)).isEmpty();
	}

	private void export(String jsonData, String fileName) throws Exception {
		// jsonData, fileName and menucode are sent as request parameters, not as a JSON body.
		mockMvc.perform(post("/common/excel/largeExport.do").with(httpBasic("admin", "admin"))
						.param("jsonData", jsonData).param("fileName", fileName).param("menucode", "EXL01"))
				.andExpect(status().isOk());
	}

	private List<ExcelDownloadLog> exportRows(String fileName) {
		return exportLogs.findAll().stream().filter(row -> fileName.equals(row.getExcelFileNm())).collect(Collectors.toList());
	}
}
