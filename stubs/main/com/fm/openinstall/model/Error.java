// Stand-in for OpenInstall's error type (com.fm.openinstall, not served).
package com.fm.openinstall.model;

public class Error {
}
