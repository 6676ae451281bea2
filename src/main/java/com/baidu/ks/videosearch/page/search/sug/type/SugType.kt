/*
 * Defines the suggestion type code for a normal entry, zero.
 */
package com.baidu.ks.videosearch.page.search.sug.type

const val SugTypeNormal = 0 /*正常*/
