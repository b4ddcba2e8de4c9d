package xyz.bramevan.desk;

public final class R {

  private R() {
  }

  public static final class drawable {

    public static int app_asset = 0x7f070058;

    public static int app_health = 0x7f070059;

    public static int app_owlog = 0x7f07005a;

    public static int app_plant = 0x7f07005b;

    public static int app_task = 0x7f07005c;

    public static int app_taste = 0x7f07005d;

    public static int app_trip = 0x7f07005e;

    public static int ic_launcher_background = 0x7f07006d;

    public static int ic_launcher_foreground = 0x7f07006e;

    public static int ic_launcher_monochrome = 0x7f07006f;

    private drawable() {
    }
  }

  public static final class string {

    /**
     * The application title.
     */
    public static int app_name = 0x7f0d001c;

    public static int asset_statements = 0x7f0d001d;

    private string() {
    }
  }

  public static final class style {

    public static int Theme_BramevanDesk = 0x7f0e010f;

    private style() {
    }
  }

  public static final class color {

    public static int desk = 0x7f05002f;

    private color() {
    }
  }

  public static final class mipmap {

    /**
     * Launcher icon.
     */
    public static int ic_launcher = 0x7f0c0000;

    private mipmap() {
    }
  }
}
