/*
 * Collects unrelated helpers that share one class: releasing pooled views, resolving theme colors,
 * testing color lightness, blending overlay colors, choosing a Custom Tabs browser package,
 * parsing Tink ChaCha20-Poly1305 parameters, extracting CEA-608 caption bytes from SEI payloads,
 * and checking an APK's signing certificate against two stored digests. Most methods are static
 * and independent. consumeSeiMessages walks a run of SEI payloads and hands each caption payload
 * to readCcDataPacket, which copies the caption bytes to every output. getCustomTabsPackage keeps
 * its answer in a public static cache that later calls return directly. The instance methods
 * implement the Disposer, parsing-function, ElementHandler and ValueProvider interfaces for
 * callers that take a shared instance.
 */
package app.support;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.google.android.material.resources.MaterialAttributes;

import colors.ColorScratch;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import flags.FlagHolder;

import apksigning.ApkNotSignedException;
import apksigning.ApkSignatureReader;
import com.google.crypto.tink.proto.ChaCha20Poly1305KeyFormat;
import com.google.crypto.tink.aead.ChaCha20Poly1305Parameters;
import crypto.ChaChaSerialization;
import com.google.crypto.tink.Parameters;
import disposal.Destroyable;
import disposal.Disposer;
import placeholders.ElementHandler;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import placeholders.KeysetFactory;
import placeholders.LoggerFactory;
import media.ParsableBytes;
import com.google.crypto.tink.internal.ParametersParser;
import placeholders.ParserRegistry;
import media.SampleOutput;
import com.google.crypto.tink.ProtoParametersSerialization;
import placeholders.SerializerRegistry;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import androidx.customview.poolingcontainer.PoolingContainerListener;
import pooling.PoolingListenerHolder;

import providers.ValueProvider;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import sequences.SequenceIterator;

import viewtree.DescendantViewsBlock;

public final class SupportUtils implements Disposer, ParametersParser.ParametersParsingFunction, ElementHandler, ValueProvider {
    /**
     * Cache for getCustomTabsPackage, shared by every caller. Once it holds a non-null package
     * name, that name is returned without querying the PackageManager again. A null value is never
     * cached, so a device with no supporting browser is queried again on each call.
     */
    public static String cachedCustomTabsPackage = null;

    /**
     * The registries and factories are created once when the class loads and are shared by all
     * code that reads these fields. The 0 passed to each constructor is kept as written.
     */
    public static final ParserRegistry parserRegistry = new ParserRegistry();
    public static final SerializerRegistry serializerRegistry = new SerializerRegistry();
    public static final LoggerFactory loggerFactory = new LoggerFactory(0);
    public static final KeysetFactory keysetFactory = new KeysetFactory(0);

    /**
     * Ready-made instance for callers that need one of the interface implementations and not the
     * static helpers. The class has no instance fields, so every instance behaves the same.
     */
    public static final SupportUtils sharedInstance = new SupportUtils();
    // SHA-256 digests of the accepted signing certificates
    public static final byte[] releaseSignatureDigest = new byte[]{61, 122, 18, 35, 1, -102, -93, -99, -98, -96, -29, 67, 106, -73, -64, -119, 107, -5, 79, -74, 121, -12, -34, 95, -25, -62, 63, 50, 108, -113, -103, 74};
    /**
     * Checked only when the device build type is not "user", and only after the release digest has
     * failed to match.
     */
    public static final byte[] debugSignatureDigest = new byte[]{-110, -13, -34, 70, -83, 43, 97, 21, -44, 16, -54, -125, -28, -57, -125, -127, -7, 17, 102, -69, 116, -121, -79, 43, -13, 120, 58, 55, -29, -108, 95, 83};
    /**
     * Three more instances built the same way as sharedInstance and with identical behavior.
     */
    public static final SupportUtils instanceX = new SupportUtils();
    public static final SupportUtils instanceY = new SupportUtils();
    public static final SupportUtils instanceZ = new SupportUtils();
    /**
     * Each array holds attribute IDs in a fixed order. When styled attributes are obtained with
     * one of these arrays, each value is read back by its position in the array, so inserting,
     * removing or reordering entries changes what each index returns.
     */
    public static final int[] appBarAttrs = new int[]{android.R.attr.background, android.R.attr.touchscreenBlocksFocus,
            android.R.attr.keyboardNavigationCluster, com.karumi.dexter.R.attr.elevation,
            com.karumi.dexter.R.attr.expanded, com.karumi.dexter.R.attr.liftOnScroll,
            com.rensavex.pdf.utility.R.attr.liftOnScrollColor, com.rensavex.pdf.utility.R.attr.liftOnScrollTargetViewId,
            com.rensavex.pdf.utility.R.attr.statusBarForeground};
    public static final int[] appBarLayoutBehaviorAttrs = new int[]{com.rensavex.pdf.utility.R.attr.layout_scrollEffect,
            com.karumi.dexter.R.attr.layout_scrollFlags, com.karumi.dexter.R.attr.layout_scrollInterpolator};
    public static final int[] badgeAttrs = new int[]{com.rensavex.pdf.utility.R.attr.backgroundColor,
            com.rensavex.pdf.utility.R.attr.badgeGravity, com.rensavex.pdf.utility.R.attr.badgeHeight,
            com.rensavex.pdf.utility.R.attr.badgeRadius, com.rensavex.pdf.utility.R.attr.badgeShapeAppearance,
            com.rensavex.pdf.utility.R.attr.badgeShapeAppearanceOverlay,
            com.rensavex.pdf.utility.R.attr.badgeTextAppearance, com.rensavex.pdf.utility.R.attr.badgeTextColor,
            com.rensavex.pdf.utility.R.attr.badgeWidePadding, com.rensavex.pdf.utility.R.attr.badgeWidth,
            com.rensavex.pdf.utility.R.attr.badgeWithTextHeight, com.rensavex.pdf.utility.R.attr.badgeWithTextRadius,
            com.rensavex.pdf.utility.R.attr.badgeWithTextShapeAppearance,
            com.rensavex.pdf.utility.R.attr.badgeWithTextShapeAppearanceOverlay,
            com.rensavex.pdf.utility.R.attr.badgeWithTextWidth, com.rensavex.pdf.utility.R.attr.horizontalOffset,
            com.rensavex.pdf.utility.R.attr.horizontalOffsetWithText, com.rensavex.pdf.utility.R.attr.maxCharacterCount,
            com.rensavex.pdf.utility.R.attr.number, com.rensavex.pdf.utility.R.attr.offsetAlignmentMode,
            com.rensavex.pdf.utility.R.attr.verticalOffset, com.rensavex.pdf.utility.R.attr.verticalOffsetWithText};
    public static final int[] bottomSheetAttrs = new int[]{android.R.attr.maxWidth, android.R.attr.maxHeight, android.R.attr.elevation,
            com.karumi.dexter.R.attr.backgroundTint, com.rensavex.pdf.utility.R.attr.behavior_draggable,
            com.rensavex.pdf.utility.R.attr.behavior_expandedOffset, com.karumi.dexter.R.attr.behavior_fitToContents,
            com.rensavex.pdf.utility.R.attr.behavior_halfExpandedRatio, com.karumi.dexter.R.attr.behavior_hideable,
            com.karumi.dexter.R.attr.behavior_peekHeight, com.rensavex.pdf.utility.R.attr.behavior_saveFlags,
            com.rensavex.pdf.utility.R.attr.behavior_significantVelocityThreshold,
            com.karumi.dexter.R.attr.behavior_skipCollapsed, com.rensavex.pdf.utility.R.attr.gestureInsetBottomIgnored,
            com.rensavex.pdf.utility.R.attr.marginLeftSystemWindowInsets,
            com.rensavex.pdf.utility.R.attr.marginRightSystemWindowInsets,
            com.rensavex.pdf.utility.R.attr.marginTopSystemWindowInsets,
            com.rensavex.pdf.utility.R.attr.paddingBottomSystemWindowInsets,
            com.rensavex.pdf.utility.R.attr.paddingLeftSystemWindowInsets,
            com.rensavex.pdf.utility.R.attr.paddingRightSystemWindowInsets,
            com.rensavex.pdf.utility.R.attr.paddingTopSystemWindowInsets, com.rensavex.pdf.utility.R.attr.shapeAppearance,
            com.rensavex.pdf.utility.R.attr.shapeAppearanceOverlay,
            com.rensavex.pdf.utility.R.attr.shouldRemoveExpandedCorners};
    public static final int[] chipAttrs = new int[]{android.R.attr.textAppearance, android.R.attr.textSize, android.R.attr.textColor,
            android.R.attr.ellipsize, android.R.attr.maxWidth, android.R.attr.text, android.R.attr.checkable,
            com.karumi.dexter.R.attr.checkedIcon, com.karumi.dexter.R.attr.checkedIconEnabled,
            com.rensavex.pdf.utility.R.attr.checkedIconTint, com.karumi.dexter.R.attr.checkedIconVisible,
            com.karumi.dexter.R.attr.chipBackgroundColor, com.karumi.dexter.R.attr.chipCornerRadius,
            com.karumi.dexter.R.attr.chipEndPadding, com.karumi.dexter.R.attr.chipIcon,
            com.karumi.dexter.R.attr.chipIconEnabled, com.karumi.dexter.R.attr.chipIconSize,
            com.karumi.dexter.R.attr.chipIconTint, com.karumi.dexter.R.attr.chipIconVisible,
            com.karumi.dexter.R.attr.chipMinHeight, com.rensavex.pdf.utility.R.attr.chipMinTouchTargetSize,
            com.karumi.dexter.R.attr.chipStartPadding, com.karumi.dexter.R.attr.chipStrokeColor,
            com.karumi.dexter.R.attr.chipStrokeWidth, com.rensavex.pdf.utility.R.attr.chipSurfaceColor,
            com.karumi.dexter.R.attr.closeIcon, com.karumi.dexter.R.attr.closeIconEnabled,
            com.karumi.dexter.R.attr.closeIconEndPadding, com.karumi.dexter.R.attr.closeIconSize,
            com.karumi.dexter.R.attr.closeIconStartPadding, com.karumi.dexter.R.attr.closeIconTint,
            com.karumi.dexter.R.attr.closeIconVisible, com.rensavex.pdf.utility.R.attr.ensureMinTouchTargetSize,
            com.karumi.dexter.R.attr.hideMotionSpec, com.karumi.dexter.R.attr.iconEndPadding,
            com.karumi.dexter.R.attr.iconStartPadding, com.karumi.dexter.R.attr.rippleColor,
            com.rensavex.pdf.utility.R.attr.shapeAppearance, com.rensavex.pdf.utility.R.attr.shapeAppearanceOverlay,
            com.karumi.dexter.R.attr.showMotionSpec, com.karumi.dexter.R.attr.textEndPadding,
            com.karumi.dexter.R.attr.textStartPadding};
    public static final int[] clockFaceAttrs = new int[]{com.rensavex.pdf.utility.R.attr.clockFaceBackgroundColor,
            com.rensavex.pdf.utility.R.attr.clockNumberTextColor};
    public static final int[] clockHandAttrs = new int[]{com.rensavex.pdf.utility.R.attr.clockHandColor,
            com.rensavex.pdf.utility.R.attr.materialCircleRadius, com.rensavex.pdf.utility.R.attr.selectorSize};
    public static final int[] extendedFabBehaviorAttrs = new int[]{com.karumi.dexter.R.attr.behavior_autoHide,
            com.rensavex.pdf.utility.R.attr.behavior_autoShrink};
    public static final int[] fabBehaviorAttrs = new int[]{com.karumi.dexter.R.attr.behavior_autoHide};
    public static final int[] foregroundAttrs = new int[]{android.R.attr.foreground, android.R.attr.foregroundGravity,
            com.karumi.dexter.R.attr.foregroundInsidePadding};
    public static final int[] listPopupAttrs = new int[]{android.R.attr.inputType, android.R.attr.popupElevation,
            com.rensavex.pdf.utility.R.attr.simpleItemLayout, com.rensavex.pdf.utility.R.attr.simpleItemSelectedColor,
            com.rensavex.pdf.utility.R.attr.simpleItemSelectedRippleColor, com.rensavex.pdf.utility.R.attr.simpleItems};
    public static final int[] materialButtonAttrs = new int[]{android.R.attr.background, android.R.attr.insetLeft, android.R.attr.insetRight,
            android.R.attr.insetTop, android.R.attr.insetBottom, android.R.attr.checkable,
            com.karumi.dexter.R.attr.backgroundTint, com.karumi.dexter.R.attr.backgroundTintMode,
            com.karumi.dexter.R.attr.cornerRadius, com.karumi.dexter.R.attr.elevation, com.karumi.dexter.R.attr.icon,
            com.karumi.dexter.R.attr.iconGravity, com.karumi.dexter.R.attr.iconPadding,
            com.karumi.dexter.R.attr.iconSize, com.karumi.dexter.R.attr.iconTint, com.karumi.dexter.R.attr.iconTintMode,
            com.karumi.dexter.R.attr.rippleColor, com.rensavex.pdf.utility.R.attr.shapeAppearance,
            com.rensavex.pdf.utility.R.attr.shapeAppearanceOverlay, com.karumi.dexter.R.attr.strokeColor,
            com.karumi.dexter.R.attr.strokeWidth, com.rensavex.pdf.utility.R.attr.toggleCheckedStateOnClick};
    public static final int[] materialButtonToggleGroupAttrs = new int[]{android.R.attr.enabled, com.rensavex.pdf.utility.R.attr.checkedButton,
            com.rensavex.pdf.utility.R.attr.selectionRequired, com.karumi.dexter.R.attr.singleSelection};
    public static final int[] materialCalendarAttrs = new int[]{android.R.attr.windowFullscreen, com.rensavex.pdf.utility.R.attr.dayInvalidStyle,
            com.rensavex.pdf.utility.R.attr.daySelectedStyle, com.rensavex.pdf.utility.R.attr.dayStyle,
            com.rensavex.pdf.utility.R.attr.dayTodayStyle, com.rensavex.pdf.utility.R.attr.nestedScrollable,
            com.rensavex.pdf.utility.R.attr.rangeFillColor, com.rensavex.pdf.utility.R.attr.yearSelectedStyle,
            com.rensavex.pdf.utility.R.attr.yearStyle, com.rensavex.pdf.utility.R.attr.yearTodayStyle};
    public static final int[] calendarItemAttrs = new int[]{android.R.attr.insetLeft, android.R.attr.insetRight, android.R.attr.insetTop,
            android.R.attr.insetBottom, com.rensavex.pdf.utility.R.attr.itemFillColor,
            com.rensavex.pdf.utility.R.attr.itemShapeAppearance, com.rensavex.pdf.utility.R.attr.itemShapeAppearanceOverlay,
            com.rensavex.pdf.utility.R.attr.itemStrokeColor, com.rensavex.pdf.utility.R.attr.itemStrokeWidth,
            com.karumi.dexter.R.attr.itemTextColor};
    public static final int[] compoundButtonAttrs = new int[]{android.R.attr.button, com.rensavex.pdf.utility.R.attr.buttonCompat,
            com.rensavex.pdf.utility.R.attr.buttonIcon, com.rensavex.pdf.utility.R.attr.buttonIconTint,
            com.rensavex.pdf.utility.R.attr.buttonIconTintMode, com.karumi.dexter.R.attr.buttonTint,
            com.rensavex.pdf.utility.R.attr.centerIfNoTextEnabled, com.rensavex.pdf.utility.R.attr.checkedState,
            com.rensavex.pdf.utility.R.attr.errorAccessibilityLabel, com.rensavex.pdf.utility.R.attr.errorShown,
            com.rensavex.pdf.utility.R.attr.useMaterialThemeColors};
    public static final int[] checkableAttrs = new int[]{com.karumi.dexter.R.attr.buttonTint,
            com.rensavex.pdf.utility.R.attr.useMaterialThemeColors};
    public static final int[] materialShapeAttrs = new int[]{com.rensavex.pdf.utility.R.attr.shapeAppearance,
            com.rensavex.pdf.utility.R.attr.shapeAppearanceOverlay};
    public static final int[] letterSpacingAttrs = new int[]{android.R.attr.letterSpacing, android.R.attr.lineHeight,
            com.karumi.dexter.R.attr.lineHeight};
    public static final int[] textAppearanceAttrs = new int[]{android.R.attr.textAppearance, android.R.attr.lineHeight,
            com.karumi.dexter.R.attr.lineHeight};
    public static final int[] toolbarAttrs = new int[]{com.rensavex.pdf.utility.R.attr.logoAdjustViewBounds,
            com.rensavex.pdf.utility.R.attr.logoScaleType, com.rensavex.pdf.utility.R.attr.navigationIconTint,
            com.rensavex.pdf.utility.R.attr.subtitleCentered, com.rensavex.pdf.utility.R.attr.titleCentered};
    public static final int[] materialCircleAttrs = new int[]{com.rensavex.pdf.utility.R.attr.materialCircleRadius};
    public static final int[] overlapAttrs = new int[]{com.karumi.dexter.R.attr.behavior_overlapTop};
    public static final int[] shapeAppearanceAttrs = new int[]{com.rensavex.pdf.utility.R.attr.cornerFamily,
            com.rensavex.pdf.utility.R.attr.cornerFamilyBottomLeft, com.rensavex.pdf.utility.R.attr.cornerFamilyBottomRight,
            com.rensavex.pdf.utility.R.attr.cornerFamilyTopLeft, com.rensavex.pdf.utility.R.attr.cornerFamilyTopRight,
            com.rensavex.pdf.utility.R.attr.cornerSize, com.rensavex.pdf.utility.R.attr.cornerSizeBottomLeft,
            com.rensavex.pdf.utility.R.attr.cornerSizeBottomRight, com.rensavex.pdf.utility.R.attr.cornerSizeTopLeft,
            com.rensavex.pdf.utility.R.attr.cornerSizeTopRight};
    public static final int[] sideSheetBehaviorAttrs = new int[]{android.R.attr.maxWidth, android.R.attr.maxHeight, android.R.attr.elevation,
            com.karumi.dexter.R.attr.backgroundTint, com.rensavex.pdf.utility.R.attr.behavior_draggable,
            com.rensavex.pdf.utility.R.attr.coplanarSiblingViewId, com.rensavex.pdf.utility.R.attr.shapeAppearance,
            com.rensavex.pdf.utility.R.attr.shapeAppearanceOverlay};
    public static final int[] snackbarAttrs = new int[]{android.R.attr.maxWidth, com.rensavex.pdf.utility.R.attr.actionTextColorAlpha,
            com.rensavex.pdf.utility.R.attr.animationMode, com.rensavex.pdf.utility.R.attr.backgroundOverlayColorAlpha,
            com.karumi.dexter.R.attr.backgroundTint, com.karumi.dexter.R.attr.backgroundTintMode,
            com.karumi.dexter.R.attr.elevation, com.karumi.dexter.R.attr.maxActionInlineWidth,
            com.rensavex.pdf.utility.R.attr.shapeAppearance, com.rensavex.pdf.utility.R.attr.shapeAppearanceOverlay};
    public static final int[] tabLayoutAttrs = new int[]{com.karumi.dexter.R.attr.tabBackground, com.karumi.dexter.R.attr.tabContentStart,
            com.karumi.dexter.R.attr.tabGravity, com.karumi.dexter.R.attr.tabIconTint,
            com.karumi.dexter.R.attr.tabIconTintMode, com.karumi.dexter.R.attr.tabIndicator,
            com.karumi.dexter.R.attr.tabIndicatorAnimationDuration,
            com.rensavex.pdf.utility.R.attr.tabIndicatorAnimationMode, com.karumi.dexter.R.attr.tabIndicatorColor,
            com.karumi.dexter.R.attr.tabIndicatorFullWidth, com.karumi.dexter.R.attr.tabIndicatorGravity,
            com.karumi.dexter.R.attr.tabIndicatorHeight, com.karumi.dexter.R.attr.tabInlineLabel,
            com.karumi.dexter.R.attr.tabMaxWidth, com.karumi.dexter.R.attr.tabMinWidth,
            com.karumi.dexter.R.attr.tabMode, com.karumi.dexter.R.attr.tabPadding,
            com.karumi.dexter.R.attr.tabPaddingBottom, com.karumi.dexter.R.attr.tabPaddingEnd,
            com.karumi.dexter.R.attr.tabPaddingStart, com.karumi.dexter.R.attr.tabPaddingTop,
            com.karumi.dexter.R.attr.tabRippleColor, com.rensavex.pdf.utility.R.attr.tabSelectedTextAppearance,
            com.karumi.dexter.R.attr.tabSelectedTextColor, com.karumi.dexter.R.attr.tabTextAppearance,
            com.karumi.dexter.R.attr.tabTextColor, com.karumi.dexter.R.attr.tabUnboundedRipple};
    public static final int[] textAppearanceFontAttrs = new int[]{android.R.attr.textSize, android.R.attr.typeface, android.R.attr.textStyle,
            android.R.attr.textColor, android.R.attr.textColorHint, android.R.attr.textColorLink,
            android.R.attr.shadowColor, android.R.attr.shadowDx, android.R.attr.shadowDy, android.R.attr.shadowRadius,
            android.R.attr.fontFamily, android.R.attr.textFontWeight, com.karumi.dexter.R.attr.fontFamily,
            com.karumi.dexter.R.attr.fontVariationSettings, com.karumi.dexter.R.attr.textAllCaps,
            com.rensavex.pdf.utility.R.attr.textLocale};
    public static final int[] textInputAttrs = new int[]{com.rensavex.pdf.utility.R.attr.textInputLayoutFocusedRectEnabled};
    public static final int[] textInputLayoutAttrs = new int[]{android.R.attr.enabled, android.R.attr.textColorHint, android.R.attr.maxWidth,
            android.R.attr.minWidth, android.R.attr.hint, android.R.attr.maxEms, android.R.attr.minEms,
            com.karumi.dexter.R.attr.boxBackgroundColor, com.karumi.dexter.R.attr.boxBackgroundMode,
            com.karumi.dexter.R.attr.boxCollapsedPaddingTop, com.karumi.dexter.R.attr.boxCornerRadiusBottomEnd,
            com.karumi.dexter.R.attr.boxCornerRadiusBottomStart, com.karumi.dexter.R.attr.boxCornerRadiusTopEnd,
            com.karumi.dexter.R.attr.boxCornerRadiusTopStart, com.karumi.dexter.R.attr.boxStrokeColor,
            com.rensavex.pdf.utility.R.attr.boxStrokeErrorColor, com.karumi.dexter.R.attr.boxStrokeWidth,
            com.rensavex.pdf.utility.R.attr.boxStrokeWidthFocused, com.karumi.dexter.R.attr.counterEnabled,
            com.karumi.dexter.R.attr.counterMaxLength, com.karumi.dexter.R.attr.counterOverflowTextAppearance,
            com.rensavex.pdf.utility.R.attr.counterOverflowTextColor, com.karumi.dexter.R.attr.counterTextAppearance,
            com.rensavex.pdf.utility.R.attr.counterTextColor, com.rensavex.pdf.utility.R.attr.endIconCheckable,
            com.rensavex.pdf.utility.R.attr.endIconContentDescription, com.rensavex.pdf.utility.R.attr.endIconDrawable,
            com.rensavex.pdf.utility.R.attr.endIconMinSize, com.rensavex.pdf.utility.R.attr.endIconMode,
            com.rensavex.pdf.utility.R.attr.endIconScaleType, com.rensavex.pdf.utility.R.attr.endIconTint,
            com.rensavex.pdf.utility.R.attr.endIconTintMode, com.rensavex.pdf.utility.R.attr.errorAccessibilityLiveRegion,
            com.rensavex.pdf.utility.R.attr.errorContentDescription, com.karumi.dexter.R.attr.errorEnabled,
            com.rensavex.pdf.utility.R.attr.errorIconDrawable, com.rensavex.pdf.utility.R.attr.errorIconTint,
            com.rensavex.pdf.utility.R.attr.errorIconTintMode, com.karumi.dexter.R.attr.errorTextAppearance,
            com.rensavex.pdf.utility.R.attr.errorTextColor, com.rensavex.pdf.utility.R.attr.expandedHintEnabled,
            com.karumi.dexter.R.attr.helperText, com.karumi.dexter.R.attr.helperTextEnabled,
            com.karumi.dexter.R.attr.helperTextTextAppearance, com.rensavex.pdf.utility.R.attr.helperTextTextColor,
            com.karumi.dexter.R.attr.hintAnimationEnabled, com.karumi.dexter.R.attr.hintEnabled,
            com.karumi.dexter.R.attr.hintTextAppearance, com.rensavex.pdf.utility.R.attr.hintTextColor,
            com.karumi.dexter.R.attr.passwordToggleContentDescription, com.karumi.dexter.R.attr.passwordToggleDrawable,
            com.karumi.dexter.R.attr.passwordToggleEnabled, com.karumi.dexter.R.attr.passwordToggleTint,
            com.karumi.dexter.R.attr.passwordToggleTintMode, com.rensavex.pdf.utility.R.attr.placeholderText,
            com.rensavex.pdf.utility.R.attr.placeholderTextAppearance, com.rensavex.pdf.utility.R.attr.placeholderTextColor,
            com.rensavex.pdf.utility.R.attr.prefixText, com.rensavex.pdf.utility.R.attr.prefixTextAppearance,
            com.rensavex.pdf.utility.R.attr.prefixTextColor, com.rensavex.pdf.utility.R.attr.shapeAppearance,
            com.rensavex.pdf.utility.R.attr.shapeAppearanceOverlay, com.rensavex.pdf.utility.R.attr.startIconCheckable,
            com.rensavex.pdf.utility.R.attr.startIconContentDescription, com.rensavex.pdf.utility.R.attr.startIconDrawable,
            com.rensavex.pdf.utility.R.attr.startIconMinSize, com.rensavex.pdf.utility.R.attr.startIconScaleType,
            com.rensavex.pdf.utility.R.attr.startIconTint, com.rensavex.pdf.utility.R.attr.startIconTintMode,
            com.rensavex.pdf.utility.R.attr.suffixText, com.rensavex.pdf.utility.R.attr.suffixTextAppearance,
            com.rensavex.pdf.utility.R.attr.suffixTextColor};
    public static final int[] materialThemeAttrs = new int[]{android.R.attr.textAppearance, com.karumi.dexter.R.attr.enforceMaterialTheme,
            com.karumi.dexter.R.attr.enforceTextAppearance};

    /**
     * Creates a stateless instance, so any instance can stand in for sharedInstance.
     */
    public SupportUtils() {
    }

    /**
     * The int argument is not stored or read, so the result is the same as from the no-argument
     * constructor.
     */
    public SupportUtils(int value) {
    }

    // Notifies every pooling listener registered on the view and its descendants, last registered first.
    public static final void releasePoolingContainer(View view) {
        // The block feeds a coroutine-backed sequence. Views are produced lazily, one for each
        // hasNext/next pair, and are not gathered into a list first.
        DescendantViewsBlock block = new DescendantViewsBlock(view, null);
        SequenceIterator<View> iterator = new SequenceIterator<>();
        // nextStep must be set before hasNext is called, because it holds the coroutine that
        // produces the views. The iterator is passed as both receiver and completion, so each view
        // the block yields goes straight into it, and iteration ends when the coroutine finishes.
        iterator.nextStep = IntrinsicsKt.<SequenceIterator<View>, Unit>createCoroutineUnintercepted(block, iterator, iterator);
        while (iterator.hasNext()) {
            View child = iterator.next();
            // The holder is created and attached lazily, so after this walk every visited view
            // carries a holder tag, even one that never had listeners. An empty holder makes the
            // inner loop run zero times.
            PoolingListenerHolder holder = (PoolingListenerHolder) child.getTag(com.rensavex.pdf.utility.R.id.pooling_container_listener_holder_tag);
            if (holder == null) {
                holder = new PoolingListenerHolder();
                child.setTag(com.rensavex.pdf.utility.R.id.pooling_container_listener_holder_tag, holder);
            }
            ArrayList<PoolingContainerListener> listeners = holder.listeners;
            // Counts down from the last index to 0 (the test -1 < i means i >= 0). Listeners
            // therefore get onRelease in reverse order of registration.
            for (int i = listeners.size() - 1; -1 < i; i--) {
                holder.listeners.get(i).onRelease();
            }
        }
    }

    /**
     * Fails rather than falling back: the view's class name goes into the error raised when the
     * theme does not define attr. A value that points to a color resource is resolved through
     * ContextCompat. Otherwise the inline value in data is returned as the color.
     */
    public static int resolveViewThemeColor(View view, int attr) {
        Context context = view.getContext();
        TypedValue value = MaterialAttributes.resolveTypedValueOrThrow(view.getContext(), attr, view.getClass().getCanonicalName());
        int resourceId = value.resourceId;
        // A resourceId of 0 means the theme gave the color inline, so data already holds the ARGB
        // int. A non-zero id is looked up so that color state resources resolve for this context.
        return resourceId != 0 ? ContextCompat.getColor(context, resourceId) : value.data;
    }

    /**
     * Lenient counterpart of resolveViewThemeColor. It returns defaultColor when the theme lacks
     * attr, and otherwise uses the same resource-or-inline rule.
     */
    public static int resolveThemeColor(Context context, int attr, int defaultColor) {
        TypedValue value = MaterialAttributes.resolve(context, attr);
        if (value != null) {
            int resourceId = value.resourceId;
            return resourceId != 0 ? ContextCompat.getColor(context, resourceId) : value.data;
        }
        return defaultColor;
    }

    // A color counts as light when its relative luminance (the XYZ Y component) is above 0.5.
    public static boolean isColorLight(int color) {
        // A color value of 0, which is fully transparent black, returns false before any work is
        // done. Alpha is never read, so a translucent white still counts as light.
        if (color != 0) {
            ThreadLocal<double[]> threadLocal = ColorScratch.TEMP_ARRAY;
            // Reuses one three-element array per thread to avoid allocating on each call. The
            // first call on a thread creates the array and stores it for later calls.
            double[] outXyz = threadLocal.get();
            if (outXyz == null) {
                outXyz = new double[3];
                threadLocal.set(outXyz);
            }
            int red = Color.red(color);
            int green = Color.green(color);
            int blue = Color.blue(color);
            // The array is shared per thread through ColorScratch.TEMP_ARRAY, so its length is
            // checked before it is overwritten.
            if (outXyz.length != 3) {
                throw new IllegalArgumentException("outXyz must have a length of 3.");
            }
            // Converts each 0–255 channel from sRGB to linear light: values below 0.04045 are
            // divided by 12.92, and larger ones use the 2.4 power curve. For example, a channel of
            // 128 scales to about 0.502, which becomes about 0.216 in linear light.
            double scaledRed = red / 255.0;
            double linearRed;
            if (scaledRed < 0.04045) {
                linearRed = scaledRed / 12.92;
            } else {
                linearRed = Math.pow((scaledRed + 0.055) / 1.055, 2.4);
            }
            double scaledGreen = green / 255.0;
            double linearGreen;
            if (scaledGreen < 0.04045) {
                linearGreen = scaledGreen / 12.92;
            } else {
                linearGreen = Math.pow((scaledGreen + 0.055) / 1.055, 2.4);
            }
            double scaledBlue = blue / 255.0;
            double linearBlue;
            if (scaledBlue < 0.04045) {
                linearBlue = scaledBlue / 12.92;
            } else {
                linearBlue = Math.pow((scaledBlue + 0.055) / 1.055, 2.4);
            }
            // All three XYZ components are written into the shared array, but only Y decides the
            // result. Gray 128,128,128 gives Y of about 21.6, so 0.216 is not above 0.5 and the
            // result is false. White gives Y = 100, and 1.0 > 0.5 returns true.
            outXyz[0] = (0.1805 * linearBlue + (0.3576 * linearGreen + 0.4124 * linearRed)) * 100.0;
            double luminance = outXyz[1] = (0.0722 * linearBlue + (0.7152 * linearGreen + 0.2126 * linearRed)) * 100.0;
            outXyz[2] = (linearBlue * 0.9505 + (linearGreen * 0.1192 + linearRed * 0.0193)) * 100.0;
            if (luminance / 100.0 > 0.5) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scales the overlay's own alpha by alpha, then draws the result over backgroundColor. For
     * example, an opaque overlay with alpha 0.5 gets Math.round(127.5) = 128, so roughly half the
     * overlay shows through. An alpha of 0 returns the background unchanged.
     */
    public static int modulateColorAlpha(float alpha, int backgroundColor, int overlayColor) {
        return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(overlayColor, Math.round(Color.alpha(overlayColor) * alpha)), backgroundColor);
    }

    public static String getCustomTabsPackage(Context context) {
        String cached = cachedCustomTabsPackage;
        if (cached != null) {
            return cached;
        }
        // The VIEW intent for a plain web URL finds every installed browser. resolveActivity gives
        // the user's default handler, which may be a chooser or null when no default is set.
        PackageManager packageManager = context.getPackageManager();
        Intent activityIntent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.example.com"));
        ResolveInfo defaultViewHandlerInfo = packageManager.resolveActivity(activityIntent, 0);
        String defaultViewHandlerPackageName;
        if (defaultViewHandlerInfo != null) {
            defaultViewHandlerPackageName = defaultViewHandlerInfo.activityInfo.packageName;
        } else {
            defaultViewHandlerPackageName = null;
        }
        List<ResolveInfo> resolvedActivities = packageManager.queryIntentActivities(activityIntent, 0);
        ArrayList<String> packagesSupportingCustomTabs = new ArrayList<>();
        // A browser counts only if its package also exposes the CustomTabsService action. Checking
        // each package separately keeps browsers that cannot host Custom Tabs out of the
        // candidates.
        for (ResolveInfo info : resolvedActivities) {
            Intent serviceIntent = new Intent();
            serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
            serviceIntent.setPackage(info.activityInfo.packageName);
            if (packageManager.resolveService(serviceIntent, 0) != null) {
                packagesSupportingCustomTabs.add(info.activityInfo.packageName);
            }
        }
        // With no candidates the cache is left null. With exactly one candidate it is chosen
        // without looking at the default handler. Only when several compete does the logic below
        // choose among them.
        if (packagesSupportingCustomTabs.isEmpty()) {
            cachedCustomTabsPackage = null;
        } else if (packagesSupportingCustomTabs.size() == 1) {
            cachedCustomTabsPackage = packagesSupportingCustomTabs.get(0);
        } else {
            if (!TextUtils.isEmpty(defaultViewHandlerPackageName)) {
                // The default handler is only preferred when it has no handlers for specific URLs.
                boolean hasSpecializedHandlers = false;
                // A RuntimeException from the PackageManager query is logged and treated as if no
                // specialized handler existed. In that case the default handler can still be
                // chosen below.
                try {
                    // Without PackageManager.GET_RESOLVED_FILTER handler.filter
                    // would be null and no handler could count as specialized.
                    List<ResolveInfo> handlers = context.getPackageManager().queryIntentActivities(activityIntent, PackageManager.GET_RESOLVED_FILTER);
                    if (handlers != null && handlers.size() != 0) {
                        for (ResolveInfo handler : handlers) {
                            IntentFilter filter = handler.filter;
                            // A filter counts as specialized only when it declares both data
                            // authorities and data paths. This marks an app registered for
                            // particular sites rather than a general browser.
                            if (filter != null && filter.countDataAuthorities() != 0
                                    && filter.countDataPaths() != 0 && handler.activityInfo != null) {
                                hasSpecializedHandlers = true;
                                break;
                            }
                        }
                    }
                } catch (RuntimeException e) {
                    Log.e("CustomTabsHelper", "Runtime exception while getting specialized handlers");
                }
                // The default browser wins only if no specialized handler exists and the default
                // itself supports Custom Tabs. It is cached and returned at once, skipping the
                // fixed preference list.
                if (!hasSpecializedHandlers && packagesSupportingCustomTabs.contains(defaultViewHandlerPackageName)) {
                    cachedCustomTabsPackage = defaultViewHandlerPackageName;
                    return cachedCustomTabsPackage;
                }
            }
            // Fallback when the default handler was not chosen: the first name from this fixed
            // list, in order, that is among the candidates. If none matches, the cache stays null
            // and null is returned.
            if (packagesSupportingCustomTabs.contains("com.android.chrome")) {
                cachedCustomTabsPackage = "com.android.chrome";
            } else if (packagesSupportingCustomTabs.contains("com.chrome.beta")) {
                cachedCustomTabsPackage = "com.chrome.beta";
            } else if (packagesSupportingCustomTabs.contains("com.chrome.dev")) {
                cachedCustomTabsPackage = "com.chrome.dev";
            } else if (packagesSupportingCustomTabs.contains("com.google.android.apps.chrome")) {
                cachedCustomTabsPackage = "com.google.android.apps.chrome";
            }
        }
        return cachedCustomTabsPackage;
    }

    /**
     * Accepts only serializations whose type URL names the ChaCha20-Poly1305 key. Any other URL
     * raises IllegalArgumentException, not GeneralSecurityException.
     */
    @Override
    public Parameters parseParameters(ProtoParametersSerialization serialization) throws GeneralSecurityException {
        if (!serialization.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key")) {
            throw new IllegalArgumentException("Wrong type URL in call to ChaCha20Poly1305ProtoSerialization.parseParameters: ".concat(String.valueOf(serialization.getTypeUrl())));
        }
        try {
            // The parsed key format is discarded. Parsing only confirms that the bytes form a
            // valid message, and malformed bytes become a GeneralSecurityException. Only the
            // output prefix type below affects the returned parameters.
            ChaCha20Poly1305KeyFormat.parseFrom(serialization.getValue(), ExtensionRegistryLite.getEmptyRegistry());
        } catch (InvalidProtocolBufferException e) {
            throw new GeneralSecurityException("Parsing ChaCha20Poly1305Parameters failed: ", e);
        }
        ChaCha20Poly1305Parameters.Variant variant = ChaChaSerialization.toVariant(serialization.getOutputPrefixType());
        return ChaCha20Poly1305Parameters.create(variant);
    }

    /**
     * Maps exactly three inputs: 0 to 1, 1 to 2, and 1000 to 1001. Every other value, including
     * negatives, maps to 0.
     */
    public static int mapFlagToValue(int flag) {
        switch (flag) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 1000:
                return 1001;
            default:
                return 0;
        }
    }

    public static void readCcDataPacket(long presentationTimeUs, ParsableBytes buffer, SampleOutput[] outputs) {
        // The first byte packs a flag bit (0x40) and, in its low five bits, an entry count from 0
        // to 31. If the flag is clear, nothing is read beyond this byte and nothing is written.
        int firstByte = buffer.readUnsignedByte();
        // process_cc_data_flag
        if ((firstByte & 0x40) != 0) {
            // number of cc entries, 3 bytes each
            int count = firstByte & 0x1f;
            // Skips the single byte between the count byte and the first caption entry.
            buffer.skipBytes(1);
            int sampleStart = buffer.position;
            for (SampleOutput output : outputs) {
                // Each entry is 3 bytes. For example, a first byte of 0x43 has the flag set and a
                // count of 3, so every output receives 9 bytes.
                int sampleLength = count * 3;

                // Write the CEA-608 bytes.
                buffer.setPosition(sampleStart);
                // Rewinding to sampleStart before each write lets every output receive the same
                // bytes, because a write reads from the shared buffer.
                output.writeSampleData(sampleLength, buffer);

                // -9223372036854775807L marks an unset time
                if (presentationTimeUs != -9223372036854775807L) {
                    // Metadata is written only when a real timestamp is known. An unset time still
                    // lets the sample data through but records no sample.
                    output.writeSampleMetadata(presentationTimeUs, 1, sampleLength, 0, null);
                }
            }
        }
    }

    public static void consumeSeiMessages(long presentationTimeUs, ParsableBytes buffer, SampleOutput[] outputs) {
        // Each pass parses one SEI payload header. The loop stops with one byte or less left,
        // because a final single byte is trailing bits, not a payload.
        while (buffer.limit - buffer.position > 1 /* ignore trailing bits */) {
            int payloadType = 0;
            int lastByte;
            // Payload type and size are each a run of bytes added together, where 255 means
            // another byte follows. For example, bytes 0xFF, 0x05 give 255 + 5 = 260. Running out
            // of bytes mid-run sets the field to -1.
            do {
                if (buffer.limit - buffer.position == 0) {
                    payloadType = -1;
                    break;
                }
                lastByte = buffer.readUnsignedByte();
                payloadType += lastByte;
            } while (lastByte == 255);
            int payloadSize = 0;
            do {
                if (buffer.limit - buffer.position == 0) {
                    payloadSize = -1;
                    break;
                }
                lastByte = buffer.readUnsignedByte();
                payloadSize += lastByte;
            } while (lastByte == 255);
            // If the type field ran out of bytes, the size loop also finds the buffer empty and
            // gets -1, so both truncation cases reach the malformed branch below.
            int payloadStart = buffer.position;
            int nextPayloadPosition = payloadStart + payloadSize;
            // A payload is processed only if its whole declared size fits in the remaining bytes.
            // Otherwise the rest of the unit is treated as malformed.
            if (payloadSize != -1 && payloadSize <= buffer.limit - payloadStart) {
                // Caption data travels in registered user data payloads (type 4).
                if (payloadType == 4 && payloadSize >= 8) {
                    // Reads the header fields in order: country code, provider code, a 4-byte user
                    // identifier only for provider 49, then the type code. Provider 47 has one
                    // extra byte after the type code that is skipped.
                    int countryCode = buffer.readUnsignedByte();
                    int providerCode = buffer.readUnsignedShort();
                    int userIdentifier = 0;
                    if (providerCode == 49) {
                        userIdentifier = buffer.readInt();
                    }
                    int userDataTypeCode = buffer.readUnsignedByte();
                    if (providerCode == 47) {
                        buffer.skipBytes(1);
                    }
                    // All header checks must pass: country code 181, a provider of 49 or 47, and
                    // type code 3. Provider 49 must also carry the exact user identifier
                    // 1195456820. Any other payload is left unread here.
                    boolean isCaptionData = countryCode == 181 && (providerCode == 49 || providerCode == 47) && userDataTypeCode == 3;
                    if (providerCode == 49) {
                        isCaptionData &= userIdentifier == 1195456820;
                    }
                    if (isCaptionData) {
                        readCcDataPacket(presentationTimeUs, buffer, outputs);
                    }
                }
            } else {
                Log.w("CeaUtil", "Skipping remainder of malformed SEI NAL unit.");
                nextPayloadPosition = buffer.limit;
            }
            // Jumps to the end of the declared payload whatever was consumed inside it, so a
            // partly read payload cannot shift the next header. In the malformed case this is the
            // limit, which ends the loop.
            buffer.setPosition(nextPayloadPosition);
        }
    }

    // Accepts the release certificate always and the debug certificate only on non-user builds.
    public static boolean hasTrustedSignature(File file) throws GeneralSecurityException {
        // Any signing-block failure is wrapped as GeneralSecurityException. An unsigned package
        // gets its own message, separate from I/O or runtime errors.
        String absolutePath = file.getAbsolutePath();
        X509Certificate[][] certificates;
        try {
            certificates = ApkSignatureReader.readCertificates(absolutePath);
        } catch (ApkNotSignedException e) {
            throw new GeneralSecurityException("Package is not signed", e);
        } catch (IOException | RuntimeException e) {
            throw new GeneralSecurityException("Failed to verify signatures", e);
        }
        int length = certificates.length;
        boolean trusted = true;
        // Exactly one signer is required. Any other count throws instead of returning false.
        if (length != 1) {
            throw new GeneralSecurityException("APK has more than one signature.");
        }
        // Hashes the DER encoding of the signer's first certificate with SHA-256 and compares the
        // result byte for byte with the stored digests.
        Certificate certificate = certificates[0][0];
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(certificate.getEncoded());
        // A match with the release digest returns true on every build type. On a "user" build any
        // other certificate returns false. On other builds the debug digest is tried as well, and
        // it must match or the result is false.
        if (!Arrays.equals(releaseSignatureDigest, digest)) {
            if (!"user".equals(Build.TYPE)) {
                if (!Arrays.equals(debugSignatureDigest, digest)) {
                    return false;
                }
            } else {
                trusted = false;
            }
        }
        return trusted;
    }

    /**
     * A capacity of 0 returns the shared immutable empty list, so adding to it throws
     * UnsupportedOperationException. Any positive capacity returns a new, modifiable ArrayList. A
     * negative capacity makes the ArrayList constructor throw IllegalArgumentException.
     */
    public static List createList(int capacity) {
        if (capacity == 0) {
            return Collections.emptyList();
        }
        return new ArrayList<>(capacity);
    }

    @Override
    public Object getKeysetHandle() {
        // Reads the current value through FlagHolder.INSTANCE on every call and stores nothing
        // here.
        return FlagHolder.INSTANCE.get().value();
    }

    @Override
    public void destroyPrimitive(Object obj) {
        ((Destroyable) obj).destroy();
    }
}
