package com.zalvidor.shentu.gamedata;

/**
 * 游戏数据
 */
public class GameData {
}
