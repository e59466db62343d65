package com.vivo.mobilead.parser;

/** The common base of the response parsers; it holds nothing of its own. */
public abstract class BaseParser {
}
