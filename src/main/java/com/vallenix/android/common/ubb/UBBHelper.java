/*
 * Renders UBB text into a UbbView through a pipeline: UbbScanner tokenizes, UbbTagBalancer repairs
 * nesting and ViewUbbHandler builds the view. If any stage throws, the view is reset and the raw
 * text appended unformatted; input ending in '[' is one such case.
 */
package com.vallenix.android.common.ubb;

import com.vallenix.android.common.ui.UbbView;
import com.vallenix.android.common.util.IOUtils;
import com.vallenix.android.common.util.L;

import java.io.Reader;
import java.io.StringReader;

public class UBBHelper {
	
	public static void parseUbb(UbbView container, String ubbText) {
		UbbScanner scanner = new UbbScanner();
		UbbTagBalancer balancer = new UbbTagBalancer();
		ViewUbbHandler handler = new ViewUbbHandler(container);
		balancer.setHandler(handler);
		scanner.setHandler(balancer);
		
		Reader reader = null;
		try {
			reader = new StringReader(ubbText);
			scanner.scan(reader);
		} catch (Exception e) {
			L.e("UBBHelper", e);
			container.reset();
			container.appendText(ubbText);
		} finally {
			if (reader != null) {
				IOUtils.closeQuietly(reader);
			}
		}
	}
}
