/*
 * Shows one of four word games for a list of category words passed in the launching intent, and
 * can appear over the lock screen. onCreate reads the words and a game-type number, builds the
 * matching game object and adds its view to the right frame, so at most one of the four game
 * fields is ever non-null. The options menu offers a jump to the main screen only when started
 * from the lock screen. onDestroy stores each active game's position in preferences under a
 * per-game prefix plus the category id, then releases that game's player.
 */
package com.cylerix.translate.ui

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import app.game.GameWordCard
import app.game.GuessItGame
import app.game.LessonFragment
import app.game.PairItGame
import app.ui.binding.ActivityGameBinding
import app.ui.handlers.BaseAdActivity
import app.util.TranslateUtils
import com.cylerix.translate.R
import com.cylerix.translate.database.model.CategoryWord

class GameActivity : BaseAdActivity() {
    lateinit var binding: ActivityGameBinding

    override fun getBannerContainerId() = R.id.adLayout

    private var reviewGame: GameWordCard? = null
    private var pairGame: PairItGame? = null
    private var guessGame: GuessItGame? = null
    private var typeGame: LessonFragment? = null

    private var categoryWords: ArrayList<CategoryWord>? = null
    private var learnLockScreen: Boolean = false

    private var appMenuItem: MenuItem? = null
    private var appMenuVisible = false

    /**
     * Overwritten from the gameType extra; 1 to 4 pick review, pair, guess and type games, and any
     * other value builds no game at all.
     */
    private var gameType = 2 // default: pair it game

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // API 27 and later use the activity methods and ask the keyguard to dismiss; older
        // versions set the equivalent window flags instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
            val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            keyguardManager.requestDismissKeyguard(this, null)
        } else {
            window.addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        }

        binding = ActivityGameBinding.inflate(layoutInflater)
        setContentView(binding.root)

        learnLockScreen = intent.getBooleanExtra("learnLockScreen", false)

        // get category words that you must learn them in this activity
        categoryWords = intent.getParcelableArrayListExtra("categoryWords")
        // Without the words extra no game is built, the frame stays empty and onDestroy finds
        // nothing to save.
        categoryWords?.let {
            val intent = intent
            gameType = intent.getIntExtra("gameType", 2)

            when (gameType) {
                1 -> {
                    // Review game
                    setTitle(R.string.review)
                    reviewGame = GameWordCard(this, it)
                    binding.rightFrame.addView(reviewGame!!.binding.root)
                }

                2 -> {
                    // Pair game
                    setTitle(R.string.pair_it)
                    pairGame = PairItGame(this, it, learnLockScreen)
                    binding.rightFrame.addView(pairGame!!.binding.root)
                }

                3 -> {
                    // Guess game
                    setTitle(R.string.guess_it)
                    guessGame = GuessItGame(this, it, learnLockScreen)
                    binding.rightFrame.addView(guessGame!!.binding.root)
                }

                4 -> {
                    // Type it game
                    setTitle(R.string.type_it)
                    typeGame = LessonFragment(this, it, learnLockScreen)

                    binding.rightFrame.addView(typeGame!!.binding.root)

                    typeGame!!.binding.text1.isCursorVisible = true
                    // From the lock screen the keyboard is not opened automatically, though the
                    // cursor is still shown in the input field.
                    if (!learnLockScreen) {
                        TranslateUtils.showKeyboard(typeGame!!.binding.text1)
                    }
                }
            }
        }

        // If the menu already exists this updates the item; otherwise onCreateOptionsMenu applies
        // the stored flag when it runs.
        appMenuVisible = learnLockScreen
        appMenuItem?.setVisible(appMenuVisible)

        loadBanner()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.game, menu)
        val item = menu?.findItem(R.id.action_app)
        appMenuItem = item
        appMenuItem?.isVisible = appMenuVisible
        return true
    }

    override fun onDestroy() {
        pairGame?.let {
            // save the progress of the pair game
            if (it.currentIndex >= 0 && it.words.isNotEmpty()) {
                // The pair game saves currentIndex / 5 rather than the raw index, e.g. index 12 in
                // category 7 stores 2 under "pig_7".
                it.preferences.edit().putInt("pig_" + it.words[0].categoryId, it.currentIndex / 5).apply()
            }
            it.releasePlayer()
        }

        guessGame?.let {
            // save the progress of the guess game
            if (it.currentIndex >= 0 && it.words.isNotEmpty() && it.currentIndex < it.words.size) {
                it.preferences.edit().putInt("gig_" + it.words[0].categoryId, it.currentIndex).apply()
            }
            // The player is released whether or not progress was saved.
            it.releasePlayer()
        }

        typeGame?.let {
            // save the progress of the type it game
            if (it.currentIndex >= 0 && it.words.isNotEmpty() && it.currentIndex < it.words.size) {
                it.preferences.edit().putInt("tig_" + it.words[0].categoryId, it.currentIndex).apply()
            }
            it.releasePlayer()
        }

        reviewGame?.let {
            // save the progress of the review game
            if (it.currentIndex >= 0 && it.words.isNotEmpty() && it.currentIndex < it.words.size) {
                // Review progress uses the "vig_" prefix with the same bounds check as the guess
                // and type games.
                it.preferences.edit().putInt("vig_" + it.words[0].categoryId, it.currentIndex).apply()
            }
            it.releasePlayer()
        }

        // Called last so the game objects and their preferences are still usable while progress is
        // written.
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_app) {
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
            // Finishing removes this game screen from the back stack once the main screen is
            // started.
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }
}
