package com.youku.service.database;

/**
 * The database service; YoukuService refuses it ("not available").
 */
public interface ISQLiteManager {
}
