/*
 * Builds WMS GetMap URLs for a Google Maps tile overlay. getTileUrl turns each tile's x, y and
 * zoom into a bounding box with TileMath.tileBounds and appends it to a fixed request template.
 * layerType 0 uses buildCadastreUrl's template and any other value uses buildBluespotUrl's; both
 * ask for transparent PNG images in EPSG:3857.
 */
package app.velretor.poi;

import com.google.android.gms.maps.model.UrlTileProvider;

import java.net.MalformedURLException;
import java.net.URL;

import app.cards.TileBounds;
import app.util.TileMath;

public final class TileUrlProvider extends UrlTileProvider {
    public final int layerType;

    /**
     * width and height set the tile size reported to Maps; the URLs below always ask the server
     * for 256 by 256 images.
     */
    public TileUrlProvider(int width, int height, int layerType) {
        super(width, height);
        this.layerType = layerType;
    }

    private synchronized URL buildCadastreUrl(int x, int y, int zoom) {
        // tileBounds must return the tile's box in EPSG:3857 units, the projection named in the
        // request, and the box goes into BBOX in minX, minY, maxX, maxY order.
        TileBounds tile = TileMath.tileBounds(x, y, zoom);
        String url = "https://services.datafordeler.dk/Matrikel/MatrikelGaeldendeOgForeloebigWMS/1.0.0/WMS?username=YOUR_USERNAME&password=YOUR_PASSWORD&service=WMS&request=GetMap&layers=MatrikelSkel_Gaeldende%2COptagetVej_Gaeldende%2CCentroide_Gaeldende&styles=Roede_skel%2CRoed_OptagetVej%2CSorte_centroider&format=image%2Fpng&transparent=TRUE&version=1.1.1&token=YOUR_TOKEN&width=256&height=256&srs=EPSG%3A3857&BBOX=" + tile.minX + "," + tile.minY + "," + tile.maxX + "," + tile.maxY;
        try {
            return new URL(url);
        } catch (MalformedURLException e) {
            // The template is fixed, so a malformed URL is a programming error. It is raised
            // rather than returned as null, which would only leave the tile empty.
            throw new AssertionError(e);
        }
    }

    private synchronized URL buildBluespotUrl(int x, int y, int zoom) {
        TileBounds tile = TileMath.tileBounds(x, y, zoom);
        String url = "https://api.dataforsyningen.dk/service?service=WMS&request=GetMap&layers=dhm_bluespot_ekstremregn&styles=bluespot_ekstremregn_0_060&format=image%2Fpng&transparent=true&version=1.1.1&servicename=dhm&token=YOUR_TOKEN&width=256&height=256&srs=EPSG%3A3857&bbox=" + tile.minX + "," + tile.minY + "," + tile.maxX + "," + tile.maxY;
        try {
            return new URL(url);
        } catch (MalformedURLException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public URL getTileUrl(int x, int y, int zoom) {
        // Only 0 selects the cadastre template; every other value, negatives included, selects the
        // bluespot one.
        switch (this.layerType) {
            case 0: {
                return buildCadastreUrl(x, y, zoom);
            }
            default: {
                return buildBluespotUrl(x, y, zoom);
            }
        }
    }
}
