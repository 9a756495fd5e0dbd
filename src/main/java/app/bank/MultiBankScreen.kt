/*
 * Compose UI for choosing between two banks. provideAppUi supplies the text style through
 * LocalAppTextStyle, which MultiBankScreen and BankCard read; outside provideAppUi they get the
 * default black style instead. MultiBankScreen puts a title, an optional address, the two cards
 * and a close text in one column. Each card handles its own tap, and both the cards and the close
 * text end by calling onDismiss, the caller's only signal that the sheet is done.
 */
package app.bank

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.cards.BankStyle
import app.cards.ListingDetails
import com.google.firebase.analytics.FirebaseAnalytics

/** The text style of the app's Compose screens. */
val LocalAppTextStyle = staticCompositionLocalOf { TextStyle(color = Color.Black, fontSize = 15.sp) }

/**
 * The app's Compose surface: a white sheet with the app's text style provided to the content.
 */
@Composable
fun provideAppUi(content: @Composable () -> Unit) {
    // The value provided here applies only to content composed inside this block.
    CompositionLocalProvider(LocalAppTextStyle provides TextStyle(color = Color(0xFF222222), fontSize = 15.sp)) {
        Box(Modifier.fillMaxWidth().background(Color.White)) {
            content()
        }
    }
}

/**
 * The bank-selection sheet: the two partner banks, [first] on top. Outside the home screen
 * ([fromHome] false) it names the home the offer is about. Picking a bank logs its event, opens its
 * page and closes the sheet through [onDismiss]; "Luk" closes it as well.
 */
@Composable
fun MultiBankScreen(
    first: BankStyle,
    second: BankStyle,
    fromHome: Boolean,
    details: ListingDetails?,
    onDismiss: () -> Unit
) {
    val style = LocalAppTextStyle.current
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        BasicText("Vælg bank", style = style.copy(fontSize = 20.sp, fontWeight = FontWeight.Bold))
        // The address appears only outside home and only when details exist; with details null it
        // is skipped.
        if (!fromHome && details != null) {
            val address = details.street
            // An empty street omits both the text and its 4 dp spacer, so no gap is left.
            if (address.isNotEmpty()) {
                Spacer(Modifier.height(4.dp))
                BasicText(address, style = style)
            }
        }
        Spacer(Modifier.height(12.dp))
        BankCard(first, onDismiss)
        Spacer(Modifier.height(8.dp))
        BankCard(second, onDismiss)
        Spacer(Modifier.height(12.dp))
        BasicText(
            "Luk",
            style = style.copy(fontWeight = FontWeight.Bold),
            modifier = Modifier.clickable { onDismiss() }.padding(8.dp)
        )
    }
}

/** One bank's card: its name and offer on its colour; a tap opens the bank's page. */
@Composable
private fun BankCard(bank: BankStyle, onDismiss: () -> Unit) {
    val context = LocalContext.current
    val style = LocalAppTextStyle.current
    // The modifier order puts the background and clickable outside the 16 dp padding, so the
    // colour and the tap area both cover it.
    Column(
        Modifier
            .fillMaxWidth()
            .background(Color(bank.color))
            .clickable {
                // The click is counted only when the user allowed statistics.
                if (context.getSharedPreferences("com.velretor.android.PREFERENCE_FILE", 0).getInt("ConsentStatistics", 0) == 1) {
                    FirebaseAnalytics.getInstance(context).logEvent(bank.event, null)
                }
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(bank.url))
                // The context from LocalContext may not be an activity, and starting an activity
                // from another context requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
                // Runs after startActivity, so if startActivity throws because no app opens the
                // URL, the sheet is not dismissed.
                onDismiss()
            }
            .padding(16.dp)
    ) {
        BasicText(bank.name, style = style.copy(color = Color.White, fontSize = 17.sp, fontWeight = FontWeight.Bold))
        BasicText(bank.offer, style = style.copy(color = Color.White))
    }
}
