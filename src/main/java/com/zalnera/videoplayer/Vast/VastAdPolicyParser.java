/*
 * Turns a policy XML document into a VastAdPolicy whose policystr is a rule string such as
 * "maxl=60&maxc=1". parsePolicy parses the XML, reads an optional registration limit and picks the
 * rule node for the ad position. matchStrategy and parseIfBlock then walk nested If/Then/Else
 * elements, testing conditions through logicCondition, ifCondition and valueCompare against vlen
 * and slen. The current If, Then and Else elements live in fields, and each nested If overwrites
 * them before it is tested. If no Ad text is reached, policystr becomes NO_STRATEGY. If the XML
 * fails to parse, a fixed fallback rule is used.
 */
package com.zalnera.videoplayer.Vast;

import com.zalnera.videoplayer.utils.ParseUtil;

import java.util.Iterator;

import org.dom4j.DocumentHelper;

/**
 * vast广告策略的解析类，入口为 parsePolicy()
 */
public class VastAdPolicyParser {
	/**
	 * Compared by ProgramVideoLength conditions; a negative value is replaced in parsePolicy.
	 */
	private long				vlen;
	/**
	 * Compared by WatchTimeSinceLastAd conditions; a negative value is replaced in parsePolicy.
	 */
	private long				slen;
	private String				pos;
	/**
	 * Returned for positions other than preroll and "", and used as the parse-failure fallback
	 * outside the preroll long-video case.
	 */
	private String				defaultPolicy		= "maxl=60&maxc=1";
	private String				policystr;
	/**
	 * Current If block; parseIfBlock reads it together with thenBlock and elseBlock.
	 */
	private org.dom4j.Element		ifBlock;
	private org.dom4j.Element		thenBlock;
	private org.dom4j.Element		elseBlock;
	private org.dom4j.Document	policyDocument;
	public static String		PAUSE_AD_POLICY		= "maxc=1&maxl=60";
	private String				policyXml;
	/**
	 * Marks a strategy walk that reached no Ad text.
	 */
	public static String		NO_STRATEGY			= "NO_STRATEGY";
	private VastAdPolicy		policy;

	public VastAdPolicyParser(long vLen, long sLen, String advPos, String xml,
			boolean isCMS) {
		// Only stores inputs; nothing is parsed until parsePolicy runs.
		this.vlen = vLen;
		this.slen = sLen;
		this.pos = advPos;
		this.policy = new VastAdPolicy();
		this.policyXml = xml;
	}

	public String getPolicystr() {
		return policystr;
	}

	public String getPos() {
		return pos;
	}

	public long getSlen() {
		return slen;
	}

	public long getVlen() {
		return vlen;
	}

	/**
	 * Tests one leaf condition. Its first child names the operator and holds the threshold, so
	 * <ProgramVideoLength><GreaterThan>600</GreaterThan></ProgramVideoLength> is true when vlen >
	 * 600. Names other than the three tested below yield true.
	 */
	public boolean ifCondition(org.dom4j.Element ifBlock) {
		boolean result = true;
		String ifCondition = ifBlock.getName();
		org.dom4j.Element valueBlock;
		Iterator equalityItr = ifBlock.elementIterator();
		String valueText = null;
		String valueStr = null;
		if (equalityItr.hasNext()) {
			valueBlock = (org.dom4j.Element) equalityItr.next();
			valueStr = valueBlock.getName();
			valueText = valueBlock.getText();
		}
		if (ifCondition.equals("ProgramVideoLength")) {
			result = valueCompare(valueStr, Integer.parseInt(valueText),
					vlen);
		} else if (ifCondition.equals("WatchTimeSinceLastAd")) {
			result = valueCompare(valueStr, Integer.parseInt(valueText),
					slen);
		} else if (ifCondition.equals("DecisionRatio")) {
			// DecisionRatio reads the threshold from its own text. With text 30, a random draw
			// from 0 to 99 passes for draws 0 through 30.
			result = valueCompare("LessThanOrEqualTo",
					Integer.parseInt(ifBlock.getText()),
					(int) (Math.random() * 100.00));
		} else if (ifCondition.equals("TimeSinceLastAd")) {

		} else if (ifCondition.equals("AdPlayedTime")) {

		} else if (ifCondition.equals("AdPlayedCount")) {

		} else if (ifCondition.equals("PreRollAdPlayedTime")) {

		} else if (ifCondition.equals("MidRollAdPlayedTime")) {

		} else if (ifCondition.equals("IsSerial")) {

		}

		return result;
	}

	/**
	 * Walks the child elements in order, recursing into nested And/Or/Not and calling ifCondition
	 * for the rest. And returns false at the first false child, Or returns true at the first true
	 * child, and Not negates its first child only. Otherwise the last child's result is returned:
	 * false with no children or an unknown operator.
	 */
	public boolean logicCondition(org.dom4j.Element ifBlock) {

		boolean result = false;
		boolean cResult = false;
		String logicOperator = ifBlock.getName();
		org.dom4j.Element tempConditionBlock;
		for (Iterator ifItr = ifBlock.elementIterator(); ifItr
				.hasNext(); ) {
			String childNodeName;
			tempConditionBlock = (org.dom4j.Element) ifItr.next();
			childNodeName = tempConditionBlock.getName();
			if (childNodeName.equals("And") || childNodeName.equals("Or")
					|| childNodeName.equals("Not")) {
				cResult = logicCondition(tempConditionBlock);
			} else {
				cResult = ifCondition(tempConditionBlock);
			}
			if (logicOperator.equals("And")) {
				if (cResult == false) {
					result = false;
					return result;
				}
			} else if (logicOperator.equals("Or")) {
				if (cResult == true) {
					result = true;
					return result;
				}
			} else if (logicOperator.equals("Not")) {
				return !cResult;
			} else {
				continue;
			}
			result = cResult;

		}
		return result;

	}

	/**
	 * A node with no children, or with neither an Ad nor an If child, gives NO_STRATEGY. Ad wins
	 * over If when both are present.
	 */
	public void matchStrategy(org.dom4j.Element node) {

		if (!node.elementIterator().hasNext()) {
			noPolicySetting();
			return;
		}

		if (null != node.element("Ad")) {
			this.policystr = node.element("Ad").getTextTrim();
		} else if (null != node.element("If")) {

			this.ifBlock = node.element("If");
			this.elseBlock = node.element("Else");
			this.thenBlock = node.element("Then");

			parseIfBlock();
		} else {

			noPolicySetting();
		}

	}

	public void noPolicySetting() {
		this.policystr = NO_STRATEGY;
	}

	/**
	 * parse策略中的XML,leaf node action is set here from the condition node
	 */
	public void parseIfBlock() {

		boolean ifCondition = false;
		Iterator equalityItr;
		if (this.ifBlock.element("And") != null) {
			ifCondition = logicCondition(ifBlock.element("And"));
		} else if (this.ifBlock.element("Or") != null) {
			ifCondition = logicCondition(ifBlock.element("Or"));
		} else if (this.ifBlock.element("Not") != null) {
			ifCondition = logicCondition(ifBlock.element("Not"));
		} else {
			ifCondition = false;
			equalityItr = this.ifBlock.elementIterator();
			if (equalityItr.hasNext())
				ifCondition = ifCondition((org.dom4j.Element) equalityItr.next());

		}

		if (ifCondition)
			throughThenElseXML(this.thenBlock);
		else
			throughThenElseXML(this.elseBlock);

	}

	public VastAdPolicy parsePolicy() {
		if (vlen < 0) {
			// 3 * 3600 * 1000 / 60 = 180000.
			vlen = 3 * 3600 * 1000 / 60;
		}
		if (slen < 0) {
			slen = 3 * 3600 * 1000 / 60;
		}
		org.dom4j.Element rootBlock;
		String strategyName;

		try {
			this.policyDocument = DocumentHelper
					.parseText(this.policyXml); // parse policy

			if (policyDocument == null) {
				noDocumentPolicySetting();
			} else {
				rootBlock = policyDocument.getRootElement();
				org.dom4j.Element noAdBlock = rootBlock.element("NoAdConditions");
				if (noAdBlock != null) {

					// When present, NoAdConditions must contain
					// RegistTimeLength/LessThanOrEqualTo, whose text becomes registTimeLength.
					this.policy.registTimeLength = ParseUtil.parseLong(noAdBlock
							.element("RegistTimeLength").element("LessThanOrEqualTo")
							.getText());
				}
				if (vlen < 0) {
					strategyName = "Timeouts";// policy for Timeouts
				} else {
					if (pos.equals(VendorAdUtil.Vast.VAST_PREROLL_AD)) {
						rootBlock = rootBlock.element("LinearRules");
						strategyName = "OnStart";// policy for onStart
					} else if (pos.equals("")) {
						rootBlock = rootBlock.element("LinearRules");
						strategyName = "OnStop";
					} else {
						// Positions other than preroll and "" return the default rule at once and
						// skip the strategy walk.
						this.policystr = defaultPolicy;
						this.policy.policystr = this.policystr;
						return policy;
					}
				}
				this.matchStrategy(rootBlock.element(strategyName));
			}
		} catch (org.dom4j.DocumentException e) {
			e.printStackTrace();
			// A parse error picks the fallback rule and does not propagate.
			noDocumentPolicySetting();
		}
		this.policy.policystr = this.policystr;
		return this.policy;
	}

	private void noDocumentPolicySetting() {
		// For example, a preroll with vlen 300 gets "maxl=30&maxc=2"; a preroll with vlen 299, or
		// any other position, gets defaultPolicy.
		if (pos.equals(VendorAdUtil.Vast.VAST_PREROLL_AD) && vlen >= 300) {
			this.policystr = "maxl=30&maxc=2";// preroll 且视频时长 >= 300 时的策略
		} else {
			this.policystr = defaultPolicy;
		}
	}

	public void setPolicystr(String policystring) {
		this.policystr = policystring;
	}

	public void setPos(String pos) {
		this.pos = pos;
	}

	public void setSlen(int sLen) {
		this.slen = sLen;
	}

	public void setVlen(int vLen) {
		this.vlen = vLen;
	}

	/**
	 * parse策略中的XML, 若then或else中含有if条件，则将其作为新的if条件继续解析
	 * 
	 * @param thenOrElseBlock
	 *            then or else block
	 */
	public void throughThenElseXML(org.dom4j.Element thenOrElseBlock) {

		// A missing branch, or one with neither If nor Ad, sets NO_STRATEGY. Here If is checked
		// before Ad, the reverse of matchStrategy.
		if (null != thenOrElseBlock) {

			if (thenOrElseBlock.element("If") != null) {
				this.ifBlock = thenOrElseBlock.element("If");
				this.elseBlock = thenOrElseBlock.element("Else");
				this.thenBlock = thenOrElseBlock.element("Then");

				parseIfBlock();
			} else if (null != thenOrElseBlock.element("Ad")) {
				this.policystr = thenOrElseBlock.element("Ad").getTextTrim();
			} else {
				noPolicySetting();
			}
		} else {
			noPolicySetting();
		}
	}

	/**
	 * Compares the actual value (rightValue) with the threshold (leftValue), matching the operator
	 * name without regard to case. For example, ("GreaterThan", 600, 720) is true since 720 > 600.
	 * An unrecognised name yields true.
	 */
	public boolean valueCompare(String equality, long leftValue, long rightValue) {
		boolean result = true;
		String equality_ = equality.toLowerCase();

		if (equality_.equals("greaterthanorequalto")) {
			result = rightValue >= leftValue;
		} else if (equality_.equals("lessthanorequalto")) {
			result = rightValue <= leftValue;
		} else if (equality_.equals("greaterthan")) {
			result = rightValue > leftValue;
		} else if (equality_.equals("lessthan")) {
			result = rightValue < leftValue;
		} else if (equality_.equals("equalto")) {
			result = rightValue == leftValue;
		} else
			result = true;
		return result;
	}
}
