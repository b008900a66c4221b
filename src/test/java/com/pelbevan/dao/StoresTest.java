/*
 * Tests three database stores: DBAdapter keeps products under a list flag, DBAdapter1 keeps
 * shopping cart rows matched by their values, and DBServersData keeps products per table name
 * along with a device id. product builds a ProductVO whose description, price and image path are
 * fixed, and column reads one column from every cursor row. Before each test, the helper that
 * DataBaseConnectivity keeps is cleared.
 */
package com.pelbevan.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import com.pelbevan.AppHost;
import com.pelbevan.vo.ProductVO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StoresTest {

    private Application app;

    @Before
    public void freshStores() throws Exception {
        AppHost.freshDatabase();
        app = RuntimeEnvironment.getApplication();
    }

    private static ProductVO product(String id, String name, String quantity, int userQuantity) {
        ProductVO product = new ProductVO();
        product.setProductId(id);
        product.setProductName(name);
        product.setShortDescription(name + " 1 kg");
        product.setQuantity(quantity);
        product.setUserQuantity(userQuantity);
        product.setPrice(40);
        product.setImagePath(3);
        return product;
    }

    /** Each row's value in the given column, closing the cursor. */
    private static List<String> column(Cursor cursor, String name) {
        List<String> values = new ArrayList<String>();
        while (cursor.moveToNext()) {
            values.add(cursor.getString(cursor.getColumnIndex(name)));
        }
        cursor.close();
        return values;
    }

    @Test
    public void productsStoreListsEachProductUnderItsListFlag() {
        DBAdapter products = new DBAdapter(app);
        // insertProduct returns 7 and 8, matching the ids given; true files the product under flag
        // 1, false under flag 0.
        assertEquals(7, products.insertProduct(product("7", "Tea", "1", 1), true));
        assertEquals(8, products.insertProduct(product("8", "Rice", "2", 2), false));

        assertEquals(Arrays.asList("Tea"), column(products.getAllProducts(1), DBAdapter.KEY_PRODUCT_NAME));
        assertEquals(Arrays.asList("Rice"), column(products.getAllProducts(0), DBAdapter.KEY_PRODUCT_NAME));
        products.close();
    }

    @Test
    public void productsStoreReportsChangedRowsAndQuotesDeleteQueries() {
        DBAdapter products = new DBAdapter(app);
        ProductVO tea = product("7", "Tea", "3", 1);
        products.insertProduct(tea, true);

        // Only userQuantity changes, and updateCart reports true when a stored row changed.
        tea.setUserQuantity(4);
        assertTrue(products.updateCart(tea));
        assertEquals(Arrays.asList("4"), column(products.getAllProducts(1), DBAdapter.USER_QUANTITY));
        // Product 9 was never stored, so no row changes and updateCart returns false.
        assertFalse(products.updateCart(product("9", "Salt", "1", 1)));
        assertTrue(products.deleteProduct(tea));
        // A second delete finds no row and returns false.
        assertFalse(products.deleteProduct(tea));

        // A null id becomes IS NULL, followed by two spaces before AND, and the flag is quoted as
        // text.
        assertEquals("productId IS NULL  AND mylist = '1'", products.buildDeleteQuery(product(null, "", "", 0), 1));
        // The id is trimmed and its single quote doubled, so the value stays one SQL string.
        assertEquals("productId = 'O''Neil' AND mylist = '0'", products.buildDeleteQuery(product(" O'Neil ", "", "", 0), 0));
    }

    @Test
    public void shoppingCartFindsUpdatesAndDeletesOnlyRowsMatchingAllValues() {
        DBAdapter1 cart = new DBAdapter1(app);
        // The apostrophe in the first name checks that quoted values are stored and later matched.
        cart.insertToShoppingCart("Kid's Tea", "10", "2", "20", "tea.png", 7);
        cart.insertToShoppingCart("Rice", "50", "1", "50", "rice.png", 8);

        assertEquals(Arrays.asList("Kid's Tea", "Rice"), column(cart.getProductList(), DBAdapter1.KEY_PRODUCT_NAME));
        // isProductId returns a cursor of rows with that id: one match for 7, none for 9.
        assertEquals(1, column(cart.isProductId("7"), DBAdapter1.KEY_PRODUCT_ID).size());
        assertEquals(0, column(cart.isProductId("9"), DBAdapter1.KEY_PRODUCT_ID).size());

        assertTrue(cart.updateShoppingCart("3", "7", "30"));
        assertFalse(cart.updateShoppingCart("3", "9", "30"));
        // A delete needs all four values to match; after the update the row holds quantity 3 and
        // total 30, so total 20 matches nothing.
        assertFalse(cart.deleteProductFromCart("Kid's Tea", "10", "3", "20"));
        assertTrue(cart.deleteProductFromCart("Kid's Tea", "10", "3", "30"));
        assertEquals(Arrays.asList("Rice"), column(cart.getProductList(), DBAdapter1.KEY_PRODUCT_NAME));
        // buildDeleteQuery still answers after close, because it only returns the where text.
        cart.close();
        // The null price becomes IS NULL, and the other three values are quoted.
        assertEquals("_productName = 'Rice' AND _productPrice IS NULL  AND _productQty = '1' AND _total = '50'",
                cart.buildDeleteQuery("Rice", null, "1", "50"));
    }

    @Test
    public void serverDataKeepsProductsInCartAndMyListAndTheDeviceId() {
        // The same checks run on the cart and the mylist tables, each opened by name.
        for (String table : new String[] {"cart", "mylist"}) {
            DBServersData store = new DBServersData(app, table);
            // An empty table answers null, not an empty list.
            assertNull(store.getAllProducts());
            assertTrue(store.insertProduct(product("12", "Oil", "1 l", 2)) > 0);
            assertTrue(store.insertProduct(product("13", "Ghee", "500 g", 1)) > 0);

            // The lookup goes by the probe's id alone; its blank name and quantity do not matter.
            ProductVO oil = store.getProductById(product("12", "", "", 0)).get(0);
            assertEquals("Oil", oil.getProductName());
            // The fields come back as product set them: the name plus " 1 kg", price 40, image
            // path 3.
            assertEquals("Oil 1 kg", oil.getShortDescription());
            assertEquals("1 l", oil.getQuantity());
            assertEquals(40, oil.getPrice());
            assertEquals(3, oil.getImagePath());

            oil.setUserQuantity(5);
            assertTrue(store.updateProduct(oil));
            assertEquals(5, store.getProductById(oil).get(0).getUserQuantity());
            assertTrue(store.deleteProduct(oil));
            assertFalse(store.deleteProduct(oil));
            // Of the two products inserted, only one remains.
            assertEquals(1, store.getAllProducts().size());
        }

        DBServersData devices = new DBServersData(app, "notification");
        // The notification table keeps a device id instead of products.
        devices.insertDeviceID("device-1");
        assertEquals("device-1", devices.getDeviceID());
        devices.close();
        // deleteDataBase is true the first time and false once the database is gone.
        assertTrue(devices.deleteDataBase());
        assertFalse(devices.deleteDataBase());
    }
}
