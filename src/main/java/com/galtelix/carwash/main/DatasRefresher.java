/*
 * Runnable that only calls setDatas on the holder it was built with.
 */
package com.galtelix.carwash.main;

// 设置数据
class DatasRefresher implements Runnable {
  final NurseHolder1 holder;// 代理处理类

  DatasRefresher(NurseHolder1 holder) {
    this.holder = holder;
  }

  @Override
  public void run() {
    holder.setDatas();
  }
}
