/*
 * Parses a sticker XML stream with SAX into StickerInfo objects, one per sticker element, in
 * document order. Tags match case-insensitively by qualified name. A field whose tag is absent
 * keeps the StickerInfo default, such as 1 frame and a delay of 100.
 */
package com.ixleria.pc.data;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

/**
 * Reads a sticker list of the form
 * <stickers><sticker><id/><category/><icon/><file/><frame/><delay/></sticker>...</stickers>.
 */
public class Sticker_SAXXMLHandler extends DefaultHandler {
	private List<StickerInfo> m_List = new ArrayList<StickerInfo>();
	private StickerInfo m_Info = null;
	private StringBuilder m_strText = new StringBuilder();

	public static List<StickerInfo> parse(InputStream is) {
		Sticker_SAXXMLHandler handler = new Sticker_SAXXMLHandler();
		try {
			// Any error, including a bad number, stops parsing, but the stickers completed before
			// it are still returned.
			SAXParserFactory.newInstance().newSAXParser().parse(is, handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return handler.m_List;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// Reset at every start tag, so the buffer holds only the text of the element now closing.
		m_strText.setLength(0);
		if (qName.equalsIgnoreCase("sticker")) {
			m_Info = new StickerInfo();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		// Appended because the parser may deliver one element's text in several calls.
		m_strText.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		// Tags outside a sticker element are ignored.
		if (m_Info == null) {
			return;
		}
		String strText = m_strText.toString().trim();
		if (qName.equalsIgnoreCase("sticker")) {
			m_List.add(m_Info);
			m_Info = null;
		} else if (qName.equalsIgnoreCase("id")) {
			// Integer.parseInt throws on an empty or non-numeric value, which ends the whole
			// parse.
			m_Info.m_iID = Integer.parseInt(strText);
		} else if (qName.equalsIgnoreCase("category")) {
			m_Info.m_iCategory = Integer.parseInt(strText);
		} else if (qName.equalsIgnoreCase("icon")) {
			m_Info.m_strIconFileName = strText;
		} else if (qName.equalsIgnoreCase("file")) {
			m_Info.m_strFileName = strText;
		} else if (qName.equalsIgnoreCase("frame")) {
			m_Info.m_iTotalFrame = Integer.parseInt(strText);
		} else if (qName.equalsIgnoreCase("delay")) {
			m_Info.m_fDelayTime = Float.parseFloat(strText);
		}
	}
}
