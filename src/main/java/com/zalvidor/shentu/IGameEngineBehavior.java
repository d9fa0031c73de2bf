package com.zalvidor.shentu;

/**
 * 游戏引擎的行为
 */
public interface IGameEngineBehavior {
}
