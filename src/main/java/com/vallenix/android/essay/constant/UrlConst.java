/*
 * Builds the server, API, CDN and page addresses from two bases, APE_URL for the server and
 * CDN_URL for static files, each passed through unnamed.ApiUrls.withServer. Fixed addresses are
 * public constants, and addresses that need an id or a service name are filled in by static format
 * helpers. The lazily created instance exposes the host, port, base URLs and image URLs through
 * FbUrlConst overrides.
 */
package com.vallenix.android.essay.constant;

import com.vallenix.android.common.constant.FbUrlConst;
import com.vallenix.android.common.network.form.GetImageForm;
import com.vallenix.android.common.util.HttpUtils;

import java.net.URLEncoder;

/**
 * 网址常量
 * 
 */
public class UrlConst extends FbUrlConst {
	/**
	 * 服务器
	 */
	public static final String APE_HOST = "essay.example";
	public static final int APE_PORT = 80;
	public static final String APE_URL = unnamed.ApiUrls.withServer("http://" + APE_HOST);

	/**
	 * Debug服务器
	 */
	private static final String DEBUG_HOST = "debug.example";
	private static final int DEBUG_PORT = 80;

	private static volatile UrlConst me = null;

	/**
	 * Url常量
	 */
	private static final String BASE_API_URL = APE_URL + "/android/et";
	private static final String BASE_PAPER_URL = BASE_API_URL + "/papers";
	private static final String BASE_USER_URL = BASE_API_URL + "/users";
	/**
	 * Built on APE_URL rather than BASE_API_URL, so this login path sits outside /android/et.
	 */
	public static final String LOGIN_URL = APE_URL + "/android/users/login";
	/**
	 * Same value as BASE_PAPER_URL; editing one leaves the other unchanged.
	 */
	public static final String LIST_PAPERS_URL = BASE_API_URL + "/papers";
	public static final String LIST_LABEL_URL = BASE_API_URL + "/labels";
	public static final String LIST_QUIZ_URL = BASE_API_URL + "/quizs";
	public static final String REGISTER_URL = BASE_API_URL + "/users";
	public static final String LOGIN_SSO_URL = BASE_API_URL + "/users/ssologin";
	public static final String REGISTER_SSO_URL = BASE_API_URL + "/users/sso";

	public static final String CDN_URL = unnamed.ApiUrls.withServer("http://static.example/android");
	private static final String BASE_IMAGE_URL = CDN_URL + "/images";
	private static final String GET_IMAGE_URL = BASE_IMAGE_URL + "/%s";

	private static final String BASE_OAUTH_URL = APE_URL + "/oauth";
	private static final String LOGIN_SSO_PAGE_URL = BASE_OAUTH_URL
			+ "/login";

	private static final String GET_PAPER_URL = BASE_PAPER_URL + "/%d";
	private static final String UPDATE_QUIZ_URL = BASE_USER_URL
			+ "/%d/quiz/%d";

	public static final String AGGREMENT_URL = APE_URL
			+ "/cms/mobile-agreement";
	public static final String DOWNLOAD_AAT_URL = APE_URL + "/xingce";
	
	public static final String NPS_URL = APE_URL + "/nps";

	private UrlConst() {
	}

	public static UrlConst getInstance() {
		if (me == null) {
			synchronized (UrlConst.class) {
				if (me == null) {
					me = new UrlConst();
				}
			}
		}

		return me;
	}

	@Override
	public String serverHost() {
		return APE_HOST;
	}

	@Override
	public int serverPort() {
		return APE_PORT;
	}

	@Override
	public String serverUrl() {
		return APE_URL;
	}

	@Override
	public String imageUrl(String url) {
		// Delegates to getImageUrl, so the argument is an image id placed after /images/.
		return getImageUrl(url);
	}

	@Override
	public String imageUrl(String url, int width) {
		// Builds the plain image URL first, then has HttpUtils.generateGetUrl combine it with a
		// GetImageForm made from width and true.
		GetImageForm form = new GetImageForm(width, true);
		return HttpUtils.generateGetUrl(imageUrl(url), form);
	}

	/**
	 * 生成图片Url
	 * 
	 * @param id
	 * @return
	 */
	public static String getImageUrl(String id) {
		// Id abc gives CDN_URL + /images/abc; a null id is formatted as the text null.
		return String.format(GET_IMAGE_URL, id);
	}

	/**
	 * 生成更新quiz Url
	 * 
	 * @param userId
	 * @param quizId
	 * @return
	 */
	public static String updateQuizUrl(int userId, int quizId) {
		// For userId 3 and quizId 7 this gives BASE_API_URL + /users/3/quiz/7.
		return String.format(UPDATE_QUIZ_URL, userId, quizId);
	}

	/**
	 * 生成SSO登录页面地址
	 * 
	 * @param serviceName
	 * @return
	 */
	public static String getLoginSsoPageUrl(String serviceName) {
		// The service name is URL-encoded before it is appended as the service query parameter;
		// for weibo the result is APE_URL + /oauth/login?service=weibo.
		return LOGIN_SSO_PAGE_URL + "?service=" + URLEncoder.encode(serviceName);
	}

	/**
	 * 生成试卷地址
	 * 
	 * @param paperId
	 * @return
	 */
	public static String getPaperUrl(int paperId) {
		// A paperId of 12 gives BASE_API_URL + /papers/12.
		return String.format(GET_PAPER_URL, paperId);
	}

	@Override
	public String getBaseApiUrl() {
		return BASE_API_URL;
	}

	@Override
	public String appIdentity() {
		// Same segment as the et in BASE_API_URL's /android/et path.
		return "et";
	}
}
