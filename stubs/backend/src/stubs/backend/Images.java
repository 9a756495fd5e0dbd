// Stand-in for the app's backend, for tests and local runs.
// The PNG images it draws: the map's listing tiles (a dot per home), a home's noise map and photos.
package stubs.backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;
import javax.imageio.ImageIO;
import stubs.backend.Store.Home;

final class Images {
    static final int TILE_SIZE = 512;
    private static final int DOT = 0xFFD0342C;

    private Images() {
    }

    /** A home's position in pixels of the whole world at zoom z (Web Mercator, 512-pixel tiles): {x, y}. */
    static double[] worldPixel(double lat, double lon, int z) {
        double scale = TILE_SIZE * Math.pow(2, z);
        double sin = Math.sin(Math.toRadians(lat));
        return new double[] {(lon + 180) / 360 * scale, (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * scale};
    }

    /** Tile (x, y, z) on a transparent ground, with a solid dot of the given radius at each home. */
    static byte[] tile(List<Home> homes, int x, int y, int z, int radius) {
        BufferedImage image = new BufferedImage(TILE_SIZE, TILE_SIZE, BufferedImage.TYPE_INT_ARGB);
        for (Home h : homes) {
            double[] p = worldPixel(h.latitude, h.longitude, z);
            int cx = (int) Math.floor(p[0] - (double) x * TILE_SIZE);
            int cy = (int) Math.floor(p[1] - (double) y * TILE_SIZE);
            // Dots near an edge are drawn in part on both tiles.
            for (int dy = -radius; dy <= radius; dy++) {
                for (int dx = -radius; dx <= radius; dx++) {
                    int px = cx + dx;
                    int py = cy + dy;
                    if (dx * dx + dy * dy <= radius * radius && px >= 0 && py >= 0 && px < TILE_SIZE && py < TILE_SIZE) {
                        image.setRGB(px, py, DOT);
                    }
                }
            }
        }
        return png(image);
    }

    /**
     * A 64×64 noise map around a home (about 10 m a pixel): a level from 0 (quiet, green) to 1
     * (loud, red) that varies with the coordinates of each pixel, so the same home gets the same map.
     */
    static byte[] noiseMap(Home h) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        for (int j = 0; j < 64; j++) {
            for (int i = 0; i < 64; i++) {
                double lat = h.latitude + (32 - j) * 0.00009;
                double lon = h.longitude + (i - 32) * 0.00016;
                double level = (Math.sin(lat * 4100) + Math.sin(lon * 2300) + Math.sin((lat + lon) * 6700) + 3) / 6;
                int red = (int) Math.round(255 * level);
                image.setRGB(i, j, 0xB0 << 24 | red << 16 | (255 - red) << 8);
            }
        }
        return png(image);
    }

    /** The colour of photo n of a home: the hue follows the home, the brightness the photo. */
    static int photoColor(Home h, int n) {
        return java.awt.Color.HSBtoRGB((h.id % 97) / 97f, 0.45f, Math.max(0.3f, 0.9f - 0.1f * n));
    }

    /** Photo n of a home, width pixels wide (4:3), in its one colour. */
    static byte[] photo(Home h, int n, int width) {
        int w = Math.max(1, Math.min(width, 1200));
        BufferedImage image = new BufferedImage(w, Math.max(1, w * 3 / 4), BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new java.awt.Color(photoColor(h, n)));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        return png(image);
    }

    /** A picture w x h in one colour, its hue following the key. */
    static byte[] plain(int key, int w, int h) {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new java.awt.Color(java.awt.Color.HSBtoRGB((key % 97) / 97f, 0.45f, 0.8f)));
        g.fillRect(0, 0, w, h);
        g.dispose();
        return png(image);
    }

    private static byte[] png(BufferedImage image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
