/*
 * Runnable that ends the whole process with status 0 through System.exit when run.
 */
package com.galtelix.carwash.base;

class ExitRunnable
  implements Runnable
{
  final BaseApplication application;

  ExitRunnable(BaseApplication baseApplication)
  {
    this.application = baseApplication;
  }

  @Override
  public void run()
  {
    System.exit(0);
  }
}
