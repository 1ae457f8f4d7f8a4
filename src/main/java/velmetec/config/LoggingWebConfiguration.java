/*
 * Wires the logging beans into Spring MVC. The access interceptor runs on every handled request,
 * while the attachment and export interceptors are limited to the download and large-export paths.
 * The export interceptor gets the application's ObjectMapper when it is created. addInterceptors
 * calls the @Bean methods, which in a @Configuration class return the container's singletons, so
 * the registry holds the same instances the container manages.
 */
package velmetec.config;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.springframework.beans.factory.config.PropertiesFactoryBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.ClassPathResource;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

import renlanor.log.spring.accesslog.AccessLogInterceptor;
import renlanor.log.spring.accesslog.AttachmentLogInterceptor;
import renlanor.log.spring.accesslog.ExcelExportLogInterceptor;
import renlanor.log.spring.executelog.ExecutionLoggingAdvisor;
import renlanor.log.spring.executelog.ExecutionLoggingFilter;

/**
 * Registers the log interceptors, the execution log advisor and filter, and the logging.properties
 * that they read as "loggingProperties".
 */
@Configuration
public class LoggingWebConfiguration implements WebMvcConfigurer {

    /**
     * The application's Jackson mapper, injected through the constructor and handed on to the
     * export interceptor.
     */
    private final ObjectMapper objectMapper;

    public LoggingWebConfiguration(ObjectMapper objectMapper) {
        this.objectMapper = objectMapper;
    }

    /**
     * Static, so the properties can be loaded without building this configuration, which needs the
     * ObjectMapper. If logging.properties is missing from the classpath, creating this bean fails.
     */
    @Bean
    public static PropertiesFactoryBean loggingProperties() {
        PropertiesFactoryBean properties = new PropertiesFactoryBean();
        properties.setLocation(new ClassPathResource("logging.properties"));
        return properties;
    }

    @Bean
    public AccessLogInterceptor accessLogInterceptor() {
        return new AccessLogInterceptor();
    }

    @Bean
    public AttachmentLogInterceptor attachmentLogInterceptor() {
        return new AttachmentLogInterceptor();
    }

    @Bean
    public ExcelExportLogInterceptor excelExportLogInterceptor() {
        ExcelExportLogInterceptor interceptor = new ExcelExportLogInterceptor();
        interceptor.setMapper(objectMapper);
        return interceptor;
    }

    @Bean
    public ExecutionLoggingAdvisor executionLoggingAdvisor() {
        return new ExecutionLoggingAdvisor();
    }

    @Bean
    public ExecutionLoggingFilter executionLoggingFilter() {
        return new ExecutionLoggingFilter();
    }

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        registry.addInterceptor(accessLogInterceptor());
        registry.addInterceptor(attachmentLogInterceptor()).addPathPatterns("/**/attachment/download.do");
        // Same pattern as above: any prefix before /excel/largeExport.do, such as /common, is
        // matched.
        registry.addInterceptor(excelExportLogInterceptor()).addPathPatterns("/**/excel/largeExport.do");
    }
}
