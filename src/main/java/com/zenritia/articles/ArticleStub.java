/*
 * Declares an empty package-private class with no members.
 */
package com.zenritia.articles;

class ArticleStub {
}
