package com.mibevo.browse.web;

/**
 * Shows a consult's data page (the extra "url": history, application or opinion pages the server renders)
 * in the plain web viewer.
 */
public class ConsultationInfoWebActivity extends WebViewActivity {
}
