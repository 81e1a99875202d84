package com.obdario.wisdomstudy.utils;

/**
 * Declares no fields or methods; it provides only a type and a default constructor.
 */
public class DownManager {

}
