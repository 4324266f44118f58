/*
 * Sits between the scanner and a downstream handler and keeps a stack of open tag codes so the
 * output nests. Text outside every tag opens an implicit "p" (code 11), and a "p" closes all open
 * tags. A list item gets an enclosing list, unmatched end tags are dropped, and endDocument closes
 * whatever is still open.
 */
package com.vallenix.android.common.ubb;

import java.util.Stack;

public class UbbTagBalancer implements IUbbHandler {

	private IUbbHandler handler;
	private Stack<Integer> stack = new Stack<Integer>();

	public void setHandler(IUbbHandler handler) {
		this.handler = handler;
	}

	@Override
	public void startDocument() {
		stack.clear();
		handler.startDocument();
	}

	@Override
	public void endDocument() {
		while (!stack.empty()) {
			closeTag(stack.pop());
		}
		handler.endDocument();
	}

	@Override
	public void startElement(String localName, int code, String value) {
		if (code == 12) {
			// self-closing tag: opened and closed at once
			handler.startElement(localName, code, value);
			handler.endElement(localName, code);
		} else {
			if (code == 11) {
				// "p" closes every open tag
				while (!stack.empty()) {
					closeTag(stack.pop());
				}
			} else if (code == 8 || code == 9) {
				// A new 8 or 9 closes inline tags, code 11, and any 8 or 9 from the top of the
				// stack, stopping at the first other tag.
				while (!stack.empty()) {
					if (UbbTags.isInline(stack.peek()) || stack.peek() == 11 || stack.peek() == 8
							|| stack.peek() == 9) {
						closeTag(stack.pop());
					} else {
						break;
					}
				}
			} else if (code == 10) {
				// Code 10 closes everything above the nearest 8 or 9.
				while (!stack.empty() && stack.peek() != 8 && stack.peek() != 9) {
					closeTag(stack.pop());
				}
				// a list item outside any list gets an implicit "ul"
				if (stack.empty()) {
					stack.push(8);
					handler.startElement("ul", 8, null);
				}
			}
			stack.push(code);
			handler.startElement(localName, code, value);
		}
	}

	@Override
	public void endElement(String localName, int code) {
		// Tags opened after the matched one close first: with stack [11, 3, 5], an end for 3 emits
		// end 5, then end 3.
		if (!stack.empty() && stack.contains(code)) {
			while (!stack.empty()) {
				if (stack.peek() != code) {
					closeTag(stack.pop());
				} else {
					break;
				}
			}
			closeTag(stack.pop());
		}
	}

	@Override
	public void text(char[] data, int offset, int count) {
		// Text with nothing open is wrapped in an implicit "p", which stays open until closed by a
		// later tag or by endDocument.
		if (stack.empty()) {
			stack.push(11);
			handler.startElement("p", 11, null);
		}
		handler.text(data, offset, count);
	}

	private void closeTag(int code) {
		handler.endElement(UbbTags.code2name(code), code);
	}
}
