/*
 * Turns parse callbacks into content on a UbbView. Text is collected in a buffer and written out,
 * styled by a single tag, whenever a tag opens or closes or the document ends. A stack of open
 * tags decides that style, so only the innermost tag counts: in [b][i]x[/i][/b] the x comes out
 * italic only.
 */
package com.vallenix.android.common.ubb;

import android.graphics.Color;

import com.vallenix.android.common.constant.FbConstHelper;
import com.vallenix.android.common.ui.UbbView;
import com.vallenix.android.common.util.L;

import java.util.Stack;

public class ViewUbbHandler implements IUbbHandler {
	private final Stack<Tag> tagStack = new Stack<Tag>();
	private final UbbView view;
	/**
	 * Returned by currentTag when no tag is open; its NULL code makes the text come out plain.
	 */
	private static final Tag NULL_TAG = new Tag("", UbbTags.NULL, "");
	private final StringBuilder sb = new StringBuilder();

	private static class Tag {
		public final String name;
		public final int code;
		private final String value;

		public Tag(String name, int code, String value) {
			this.name = name;
			this.code = code;
			this.value = value;
		}
	}

	public ViewUbbHandler(UbbView view) {
		this.view = view;
	}

	@Override
	public void startDocument() {
		view.reset();
	}

	@Override
	public void endDocument() {
		consumeStringBuilder(currentTag());
	}

	private void consumeStringBuilder(Tag tag) {
		if (sb.length() > 0) {
			String s = sb.toString();
			if (tag.code == UbbTags.B) {
				view.appendBoldText(s);
			} else if (tag.code == UbbTags.I) {
				view.appendItalicText(s);
			} else if (tag.code == UbbTags.U) {
				view.appendUnderlineText(s);
			} else if (tag.code == UbbTags.URL) {
				view.appendUrl(s);
			} else if (tag.code == UbbTags.COLOR) {
				// If the color value can't be parsed, the error is logged and the text is appended
				// without color.
				try {
					int color = Color.parseColor(tag.value);
					view.appendColorText(s, color);
				} catch (Throwable e) {
					L.e(this, e);
					view.appendText(s);
				}
			} else {
				view.appendText(s);
			}
			sb.setLength(0);
		}
	}

	@Override
	public void startElement(String name, int code, String value) {
		final Tag previousTag = currentTag();
		final Tag tag = new Tag(name, code, value);
		tagStack.push(tag);
		// The flush uses the tag captured before the push, so earlier text keeps the outer style,
		// and for P the line break comes after that text.
		consumeStringBuilder(previousTag);

		if (tag.code == UbbTags.P) {
			// 仅当前面已有文字时才换行
			view.appendEnterIfNecessary();
		}
	}

	@Override
	public void endElement(String name, int code) {
		// The popped tag is used, not the name or code passed in, so calls must nest; a close with
		// nothing open makes Stack.pop throw.
		Tag tag = tagStack.pop();
		if (tag.code == UbbTags.IMG) {
			// The buffered text between img tags becomes an image address through the URL
			// constants and is shown as an image, not as text.
			if (sb.length() > 0) {
				String imageUrl =
						FbConstHelper.getUrlConst().imageUrl(sb.toString());
				view.appendImage(imageUrl);
				sb.setLength(0);
			}
		} else {
			// 无值类型标签的值存储在text中，需要在元素结束时处理。
			consumeStringBuilder(tag);
		}
	}

	@Override
	public void text(char[] buffer, int start, int length) {
		sb.append(buffer, start, length); // 先缓存文字，待标签切换或闭合时再输出
	}

	private Tag currentTag() {
		return tagStack.size() > 0 ? tagStack.lastElement() : NULL_TAG;
	}
}
