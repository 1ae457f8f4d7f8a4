package velmetec.spring.jpa.persist;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.querydsl.core.types.dsl.BooleanExpression;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.Expressions;
import com.querydsl.core.types.dsl.StringPath;

import java.time.LocalDate;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.util.ObjectUtils;

import renlanor.log.web.ILogAuth;

/**
 * Base of the JPA persists: who is signed in, the optional search conditions and the conversion
 * between the raw parameter maps and the entities. Dates arrive as yyyy-MM-dd strings.
 */
public abstract class RenlanorPersist {

    /**
     * Reads and writes fields directly, so entities without setters are filled, and ignores the
     * keys an entity lacks.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE)
            .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    protected String getSessionTenant() {
        return ((ILogAuth) SecurityContextHolder.getContext().getAuthentication().getPrincipal()).getTenancy();
    }

    protected Locale getSessionLocale() {
        return LocaleContextHolder.getLocale();
    }

    protected BooleanExpression alwaysTrue() {
        return Expressions.booleanTemplate("1 = 1");
    }

    /**
     * @return no condition for a blank value, else on or after that day
     */
    protected BooleanExpression ifExistDateAfter(DateTimePath<Date> path, Object value) {
        return isBlank(value) ? null : path.goe(toDate(value));
    }

    /**
     * @return no condition for a blank value, else before that day
     */
    protected BooleanExpression ifExistDateBefore(DateTimePath<Date> path, Object value) {
        return isBlank(value) ? null : path.lt(toDate(value));
    }

    /**
     * @return the day that many days later, as yyyy-MM-dd; a blank value stays as it is
     */
    protected Object plusDays(Object value, long days) {
        return isBlank(value) ? value : LocalDate.parse(value.toString()).plusDays(days).toString();
    }

    /**
     * @return no condition for a blank value, else contains it
     */
    protected BooleanExpression ifExistStringLike(StringPath path, Object value) {
        return isBlank(value) ? null : path.contains(value.toString());
    }

    protected Map convertEntityToMap(Object entity) {
        return MAPPER.convertValue(entity, Map.class);
    }

    protected <T> T convertMapToEntity(Map map, Class<T> type) {
        return MAPPER.convertValue(map, type);
    }

    private static boolean isBlank(Object value) {
        return ObjectUtils.isEmpty(value) || value.toString().trim().isEmpty();
    }

    private static Date toDate(Object value) {
        return java.sql.Date.valueOf(LocalDate.parse(value.toString()));
    }
}
