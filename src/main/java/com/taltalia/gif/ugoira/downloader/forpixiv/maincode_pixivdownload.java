/*
 * Static helpers for URLs and file names: detecting pixiv links, cutting a URL into name and
 * extension, pulling URLs out of free text, mapping an extension to a MIME type and making a
 * string usable as a file name. The name helpers cut at the last "/" or ".", and _getmimetype
 * builds on _getfileextension. _getfilenamewithoutext builds on _getfilename.
 */
package com.taltalia.gif.ugoira.downloader.forpixiv;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class maincode_pixivdownload {
    private static maincode_pixivdownload mostCurrent = new maincode_pixivdownload();
    public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
	public Common __c = null;
	public dateutils _dateutils = null;
	public main _main = null;
	public act_loaderurl _act_loaderurl = null;
	public starter _starter = null;
	public act_viewslide _act_viewslide = null;
	public b4xcollections _b4xcollections = null;
	public httputils2service _httputils2service = null;
	public xuiviewsutils _xuiviewsutils = null;
public static boolean  _ispixivurl(BA _ba,String _url) throws Exception{
if (_url.toLowerCase().contains("pixiv.net/")) {
return Common.True;
}
return Common.False;
}
public static String  _getfilenamewithoutext(BA _ba,String _url) throws Exception{
String _filename = _getfilename(_ba, _url);
return _filename.substring(0, _filename.lastIndexOf("."));
}
/**
 * With no dot lastIndexOf gives -1, so the whole string comes back; a dot only in the host, as in
 * "a.com/file", gives "com/file".
 */
public static String  _getfileextension(BA _ba,String _url) throws Exception{
return _url.substring(_url.lastIndexOf(".") + 1);
}
/**
 * With no "/" the whole string is returned.
 */
public static String  _getfilename(BA _ba,String _url) throws Exception{
return _url.substring(_url.lastIndexOf("/") + 1);
}
public static List  _findurls(BA _ba,String _text) throws Exception{
List _links = new List();
_links.Initialize();
// The leading (?:^|[\W]) consumes the character before the link, which is why the start is taken
// from group 1.
Regex.MatcherWrapper _matcher = Regex.Matcher2("(?:^|[\\W])((ht|f)tp(s?):\\/\\/|www\\.)(([\\w\\-]+\\.){1,}?([\\w\\-.~]+\\/?)*[\\p{Alnum}.,%_=?&#\\-+()\\[\\*$~@!:/{;']*)", Bit.Or(Pattern.CASE_INSENSITIVE, Pattern.MULTILINE), _text);
while (_matcher.Find()) {
int _start = _matcher.GetStart(1);
int _end = _matcher.GetEnd(0);
Common.LogImpl("06946824", "Start: " + Common.SmartStringFormatter("", _start) + " End: " + Common.SmartStringFormatter("", _end) + " String: " + Common.SmartStringFormatter("", _text.substring(_start, _end)), 0);
_links.Add(_text.substring(_start, _end));
}
return _links;
}
public static String  _getmimetype(BA _ba,String _filename) throws Exception{
String _mime = "image/jpeg";
switch (BA.switchObjectToInt(_getfileextension(_ba, _filename).toUpperCase(), "JPG", "JPEG", "PNG", "GIF", "WEBP", "TIFF", "BMP", "HEIF")) {
case 0:
case 1:
break;
case 2:
_mime = "image/png";
break;
case 3:
_mime = "image/gif";
break;
case 4:
_mime = "image/webp";
break;
case 5:
_mime = "image/tiff";
break;
case 6:
_mime = "image/bmp";
break;
case 7:
_mime = "image/*";
break;
default:
_mime = "";
break;
}
switch (BA.switchObjectToInt(_getfileextension(_ba, _filename).toUpperCase(), "MP4", "M4A", "ZIP", "TXT", "EPUB")) {
case 0:
_mime = "video/*";
break;
case 1:
_mime = "audio/*";
break;
case 2:
_mime = "application/zip";
break;
case 3:
_mime = "text/plain";
break;
case 4:
_mime = "application/epub+zip";
break;
}
return _mime;
}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _refix_filename(BA _ba,String _namefix) throws Exception{
// Replaces characters that are not allowed in file names with "_"
_namefix = BA.ObjectToString(((JavaObject)AbsObjectWrapper.ConvertToWrapper(new JavaObject(), Regex.Matcher("[\\\\\\\\/:*?\\\"<>|]",_namefix).getObject())).RunMethod("replaceAll",new Object[]{(Object)("_")}));
return _namefix;
}
public static String  returnurltext(String _inputtext) {
java.util.List<String> _links = new ArrayList<>();
Matcher _matcher = Pattern.compile("((https?|ftp|gopher|telnet|file):((//)|(\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)", Pattern.CASE_INSENSITIVE).matcher(_inputtext);
while (_matcher.find()) {
_links.add(_inputtext.substring(_matcher.start(0), _matcher.end(0)));
}
if (_links.size()>0) {
return _links.get(0);
}
return "";
}
}
