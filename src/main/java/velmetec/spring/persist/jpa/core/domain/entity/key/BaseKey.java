package velmetec.spring.persist.jpa.core.domain.entity.key;

import java.io.Serializable;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.springframework.util.ReflectionUtils;

/**
 * Base of the composite id classes. JPA compares ids by equals and hashCode, so both are taken
 * over the fields that the id class declares.
 */
public abstract class BaseKey implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<Object> values() {
        List<Object> values = new ArrayList<>();
        ReflectionUtils.doWithLocalFields(getClass(), field -> {
            if (!Modifier.isStatic(field.getModifiers())) {
                ReflectionUtils.makeAccessible(field);
                values.add(ReflectionUtils.getField(field, this));
            }
        });
        return values;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || (other != null && getClass() == other.getClass()
                && values().equals(((BaseKey) other).values()));
    }

    @Override
    public int hashCode() {
        return values().hashCode();
    }
}
