package renlanor.mybatis.data.impl;

import java.util.AbstractList;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import renlanor.mybatis.data.Pageable;

/**
 * The rows of one page, used as a list, with the total count of the rows on all pages. As JSON it
 * is an object: {"content":[...],"total":n}. The pageable that made the page is not kept.
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
@JsonIgnoreProperties({"empty"})
public class PageImpl<T> extends AbstractList<T> {

	private final List<T> content;
	private final long total;

	public PageImpl(List<T> content, Pageable pageable, long total) {
		this.content = content;
		this.total = total;
	}

	@Override
	public T get(int index) {
		return content.get(index);
	}

	@Override
	public int size() {
		return content.size();
	}

	public List<T> getContent() {
		return content;
	}

	public long getTotal() {
		return total;
	}
}
