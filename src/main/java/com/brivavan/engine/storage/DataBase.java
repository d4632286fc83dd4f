package com.brivavan.engine.storage;

/**
 * Where a system saves its state; no system saves anything yet.
 */
public class DataBase {
}
