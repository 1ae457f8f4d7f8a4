package velmetec;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.FilterType;

/**
 * Starts the logging module. LogJpaPersist serves both services; LogMapperPersist is left out,
 * since it needs mapper files and SqlSessions that are not part of this module.
 */
@SpringBootConfiguration
@EnableAutoConfiguration
@ComponentScan(basePackages = {"renlanor", "velmetec"},
        excludeFilters = @ComponentScan.Filter(type = FilterType.REGEX, pattern = "velmetec\\.log\\.persist\\.mybatis\\..*"))
public class LoggingApplication {

    public static void main(String[] args) {
        SpringApplication.run(LoggingApplication.class, args);
    }
}
